/*
 * Sends a TypeSync request to the server through one shared instance whose TypesService is created
 * from the WEB factory on first use. syncTypes queues the call and passes the caller's listener to
 * RetrofitCallBackHandler, so the result comes back through that listener, not as a return value.
 */
package com.driver.mobility.paya.services.web.handlers;

import com.driver.mobility.paya.models.request.TypeSync;
import com.driver.mobility.paya.services.web.common.PayaServiceFactory;
import com.driver.mobility.paya.services.web.common.RetrofitCallBackHandler;
import com.driver.mobility.paya.services.web.common.ServerCallbackListener;
import com.driver.mobility.paya.services.web.services.TypesService;

public class TypesServiceHandler {

    private static TypesServiceHandler instance = new TypesServiceHandler();

    private TypesService typesService = null;

    private TypesServiceHandler() {
    }

    public static TypesServiceHandler getInstance() {
        if (instance.typesService == null) {
            instance.typesService = PayaServiceFactory.getFactory(PayaServiceFactory.ServiceSource.WEB).createService(TypesService.class);
        }
        return instance;
    }

    /**
     * The TypeSync body is forwarded unchanged.
     */
    public void syncTypes(TypeSync typeSync, ServerCallbackListener serverCallbackListener) {
        typesService.syncTypes(typeSync).enqueue(RetrofitCallBackHandler.getHandler(serverCallbackListener));
    }
}
