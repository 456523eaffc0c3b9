package com.driver.mobility.paya.utilities.network;

/**
 * The header interceptor of the admin (WEBB) client; it sends the same headers as the API
 * client's HeaderInterceptor.
 */
public class HeaderInterceptornew extends HeaderInterceptor {
}
