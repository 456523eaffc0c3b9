/*
 * Sends document requests to the server through one shared instance: add a document with form
 * fields and a multipart file, fetch documents by a list of ids, or edit one. getInstance creates
 * the service from the WEB factory on first use. Each request method then queues a call whose
 * outcome reaches the caller's listener, not a return value.
 */
package com.driver.mobility.paya.services.web.handlers;

import com.driver.mobility.paya.models.request.DocumentEdit;
import com.driver.mobility.paya.services.web.common.PayaServiceFactory;
import com.driver.mobility.paya.services.web.common.RetrofitCallBackHandler;
import com.driver.mobility.paya.services.web.common.ServerCallbackListener;
import com.driver.mobility.paya.services.web.services.DocumentService;

import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;

public class DocumentServiceHandler {

    private static DocumentServiceHandler instance = new DocumentServiceHandler();

    private DocumentService documentService = null;

    private DocumentServiceHandler() {
    }

    /**
     * This is the only route to the instance. It fills documentService before returning, so the
     * request methods below rely on callers coming through here first.
     */
    public static DocumentServiceHandler getInstance() {
        if (instance.documentService == null) {
            instance.documentService = PayaServiceFactory.getFactory(PayaServiceFactory.ServiceSource.WEB).createService(DocumentService.class);
        }
        return instance;
    }

    public void addDocument(Map<String, String> documentModel, MultipartBody.Part file, ServerCallbackListener serverCallbackListener) {
        documentService.addDocument(documentModel, file).enqueue(RetrofitCallBackHandler.getHandler(serverCallbackListener));
    }

    public void getDocumentsByIds(List<String> documentIds, ServerCallbackListener serverCallbackListener) {
        documentService.getDocumentsByIds(documentIds).enqueue(RetrofitCallBackHandler.getHandler(serverCallbackListener));
    }

    public void editDocument(DocumentEdit documentEdit,ServerCallbackListener serverCallbackListener) {
        documentService.editDocument(documentEdit).enqueue(RetrofitCallBackHandler.getHandler(serverCallbackListener));
    }
}
