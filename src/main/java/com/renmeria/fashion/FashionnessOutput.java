/*
 * Result holder passed as the output argument to FashionLib's analyze, facial and fashionness
 * calls; it has public float scores, three score arrays and three summary scores.
 */
package com.renmeria.fashion;

import java.util.Arrays;

public class FashionnessOutput {
	/**
	 * Float fields start at 0 and the arrays at null until assigned.
	 */
	public float ratio; 	// 脸下方和正中间所占比例
	public float ratioMetrics; // 脸下方和正中间比例得分
	public float skinMetrics; // 皮肤裸露程度得分
	public float[] vogueMetrics; // Vogue分数
	public float[] popularMetrics;  // 流行色分数
	public float[] chicMetrics;  // 入时度分数
	
	/**
	 * The three summary scores are plain floats kept apart from the arrays above; nothing in this
	 * class computes one from the other.
	 */
	public float vogueness;    // Vogue风格统计分数
	public float popularity;	// 流行风格统计分数
	public float chicness;		// 都市风格统计分数
	public float getRatio() {
		return ratio;
	}
	public void setRatio(float ratio) {
		this.ratio = ratio;
	}
	public float getRatioMetrics() {
		return ratioMetrics;
	}
	public void setRatioMetrics(float ratioMetrics) {
		this.ratioMetrics = ratioMetrics;
	}
	public float getSkinMetrics() {
		return skinMetrics;
	}
	public void setSkinMetrics(float skinMetrics) {
		this.skinMetrics = skinMetrics;
	}
	/**
	 * Array getters and setters hand over the reference itself, not a copy.
	 */
	public float[] getVogueMetrics() {
		return vogueMetrics;
	}
	public void setVogueMetrics(float[] vogueMetrics) {
		this.vogueMetrics = vogueMetrics;
	}
	public float[] getPopularMetrics() {
		return popularMetrics;
	}
	public void setPopularMetrics(float[] popularMetrics) {
		this.popularMetrics = popularMetrics;
	}
	public float[] getChicMetrics() {
		return chicMetrics;
	}
	public void setChicMetrics(float[] chicMetrics) {
		this.chicMetrics = chicMetrics;
	}
	public float getVogueness() {
		return vogueness;
	}
	public void setVogueness(float vogueness) {
		this.vogueness = vogueness;
	}
	public float getPopularity() {
		return popularity;
	}
	public void setPopularity(float popularity) {
		this.popularity = popularity;
	}
	public float getChicness() {
		return chicness;
	}
	public void setChicness(float chicness) {
		this.chicness = chicness;
	}
	/**
	 * Arrays.toString prints a null array as "null", so this can be logged before the arrays are
	 * filled.
	 */
	@Override
	public String toString() {
		return "FashionnessOutput [ratio=" + ratio + ", ratioMetrics=" + ratioMetrics + ", skinMetrics=" + skinMetrics
				+ ", vogueMetrics=" + Arrays.toString(vogueMetrics) + ", popularMetrics="
				+ Arrays.toString(popularMetrics) + ", chicMetrics=" + Arrays.toString(chicMetrics) + ", vogueness="
				+ vogueness + ", popularity=" + popularity + ", chicness=" + chicness + "]";
	} 
	

}
