/*
 * Sends an add-document request, with form fields plus one multipart file, through a single shared
 * instance. getInstance creates the DocumentServicenew on its first call and the singleton keeps
 * it. addDocument queues the call, and the result reaches the listener through the handler that
 * RetrofitCallBackHandler supplies.
 */
package com.driver.mobility.paya.services.web.handlers;

import com.driver.mobility.paya.services.web.common.PayaServiceFactory;
import com.driver.mobility.paya.services.web.common.RetrofitCallBackHandler;
import com.driver.mobility.paya.services.web.common.ServerCallbackListener;
import com.driver.mobility.paya.services.web.services.DocumentServicenew;

import java.util.Map;

import okhttp3.MultipartBody;

/**
 * Same shape as DocumentServiceHandler, but its service comes from getAdminFactory with
 * ServiceSource.WEBB. Requests here follow that factory's setup, not the WEB one.
 */
public class DocumentServiceHandlernew {

    private static DocumentServiceHandlernew instance = new DocumentServiceHandlernew();

    private DocumentServicenew documentService = null;

    private DocumentServiceHandlernew() {
    }

    /**
     * Later calls skip the factory because the field is already set, so the service chosen here is
     * kept by the static instance from then on.
     */
    public static DocumentServiceHandlernew getInstance() {
        if (instance.documentService == null) {
            instance.documentService = PayaServiceFactory.getAdminFactory(PayaServiceFactory.ServiceSource.WEBB).createService(DocumentServicenew.class);
        }
        return instance;
    }

    public void addDocument(Map<String, String> documentModel, MultipartBody.Part file, ServerCallbackListener serverCallbackListener) {
        documentService.addDocument(documentModel, file).enqueue(RetrofitCallBackHandler.getHandler(serverCallbackListener));
    }
}
