package com.renmeria.styleme.tools;

import com.renmeria.styleme.models.commerce.mall.GoodsSKUModel;
import com.renmeria.styleme.models.commerce.mall.GoodsSpecificationModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Orders of the SKU popup: specification values by their orders field, SKUs by price.
 */
public class GoodsSortUtils {

    /**
     * Sorts the list in place by ascending orders and returns it.
     */
    public static List<GoodsSpecificationModel> sortSpecificationsByOrder(List<GoodsSpecificationModel> list) {
        Collections.sort(list, new Comparator<GoodsSpecificationModel>() {
            @Override
            public int compare(GoodsSpecificationModel a, GoodsSpecificationModel b) {
                return a.orders < b.orders ? -1 : (a.orders == b.orders ? 0 : 1);
            }
        });
        return list;
    }

    /**
     * A copy of the SKUs from the cheapest to the dearest.
     */
    public static List<GoodsSKUModel> sortSkusByPrice(List<GoodsSKUModel> skus) {
        List<GoodsSKUModel> sorted = new ArrayList<>(skus);
        Collections.sort(sorted, new Comparator<GoodsSKUModel>() {
            @Override
            public int compare(GoodsSKUModel a, GoodsSKUModel b) {
                return Double.compare(a.price, b.price);
            }
        });
        return sorted;
    }
}
