/*
 * Fetches a trip invoice from the server through one shared instance, building its
 * OperationService from the admin factory on first use.
 */
package com.driver.mobility.paya.services.web.handlers;

import com.driver.mobility.paya.services.web.common.PayaServiceFactory;
import com.driver.mobility.paya.services.web.common.RetrofitCallBackHandler;
import com.driver.mobility.paya.services.web.common.ServerCallbackListener;
import com.driver.mobility.paya.services.web.services.OperationService;

/**
 * Uses getAdminFactory with ServiceSource.WEBB, unlike the handlers here that use getFactory with WEB.
 */
public class OperationServiceHandler {

    private static OperationServiceHandler instance = new OperationServiceHandler();

    private OperationService operationService = null;

    private OperationServiceHandler() {
    }

    /**
     * The service is created only once; later calls reuse the stored one.
     */
    public static OperationServiceHandler getInstance() {
        if (instance.operationService == null) {
            instance.operationService = PayaServiceFactory.getAdminFactory(PayaServiceFactory.ServiceSource.WEBB).createService(OperationService.class);
        }
        return instance;
    }

    /**
     * Sends the trip id and invoice number to the service's gettripinvoice and queues the call.
     * The invoice arrives later through the listener's handler, not as a return value.
     */
    public void Gettripinvoice(String tripID,String invoiceNumber,ServerCallbackListener serverCallbackListener) {
        operationService.gettripinvoice(tripID,invoiceNumber).enqueue(RetrofitCallBackHandler.getHandler(serverCallbackListener));
    }



}
