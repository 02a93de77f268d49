package com.renmeria.styleme.event;

/**
 * 主要应用于第三方账户在其他地方登录的情况.
 */
public class LogoutEvent extends BaseViewData {

}
