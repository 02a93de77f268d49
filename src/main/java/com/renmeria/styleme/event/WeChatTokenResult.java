/*
 * API result adding a WeChat token model.
 */
package com.renmeria.styleme.event;

import com.renmeria.styleme.models.WXTokenModel;

public class WeChatTokenResult extends ApiResult {
    public WXTokenModel token;
}
