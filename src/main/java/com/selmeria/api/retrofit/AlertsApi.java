package com.selmeria.api.retrofit;

import com.selmeria.models.ephemeral.FeedQuery;
import com.selmeria.models.ephemeral.FeedResult;

import retrofit.Callback;
import retrofit.RestAdapter;
import retrofit.http.Body;

public class AlertsApi {

    public interface AlertsService {
        void getAlerts(@Body FeedQuery query, Callback<FeedResult> callback);
    }

    /**
     * The adapter is static, so each init call replaces it for every instance, while each instance
     * keeps its own service.
     */
    private static RestAdapter restAdapter;
    private AlertsService service;

    public void init(String authority, String basePath) {
        restAdapter = new RestAdapter.Builder()
                .setEndpoint(String.format("https://%s%s", authority, basePath))
                .build();
        service = restAdapter.create(AlertsService.class);
    }

}
