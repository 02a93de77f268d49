/*
 * Calculation helpers; countDoublings counts doublings of 100 needed to reach the input, e.g. 350
 * gives 3 and anything up to 100 gives 1.
 */
package com.renmeria.styleme.tools;

/**
 * 这里只放一些跟计算相关的方法
 */
public class MathUtils {
    /**
     * 返回使 100 * 2^(n-1) >= largestDeclaration 成立的最小的n
     *
     */
    public static int countDoublings(int largestDeclaration) {
        int level = 1,levelBase =100;
        while (largestDeclaration > levelBase) {
            levelBase += levelBase;
            level++;
        }
        return level;
    }
}
