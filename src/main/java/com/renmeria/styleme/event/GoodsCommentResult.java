/*
 * API result adding a goods comment model and a numeric rating.
 */
package com.renmeria.styleme.event;

import com.renmeria.styleme.models.commerce.mall.GoodsCommentModel;

public class GoodsCommentResult extends ApiResult {
    public GoodsCommentModel comment;
    public int rating;
}
