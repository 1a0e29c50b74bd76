/*
 * Sends feed queries to the /feed endpoint asynchronously with Retrofit, using a JSON converter
 * built on JacksonMapper for both the request body and the response. init must run before
 * getService, because it builds the adapter and the service proxy; until then getService returns
 * null. The adapter is held in a static field, so each init call replaces it for all instances,
 * while each instance keeps its own service.
 */
package com.selmeria.api.retrofit;

import com.selmeria.api.JacksonMapper;
import com.selmeria.models.ephemeral.FeedQuery;
import com.selmeria.models.ephemeral.FeedResult;

import java.io.IOException;
import java.lang.reflect.Type;
import java.nio.charset.StandardCharsets;

import retrofit.Callback;
import retrofit.RestAdapter;
import retrofit.converter.ConversionException;
import retrofit.converter.Converter;
import retrofit.http.Body;
import retrofit.http.POST;
import retrofit.mime.TypedByteArray;
import retrofit.mime.TypedInput;
import retrofit.mime.TypedOutput;

public class AlertsApi {

    public interface AlertsService {
        @POST("/feed")
        void getAlerts(@Body FeedQuery query, Callback<FeedResult> callback);
    }

    private static RestAdapter restAdapter;
    private AlertsService service;

    /**
     * Reads and writes through JacksonMapper, so the API's snake_case names and int enums apply.
     */
    private static final Converter JACKSON = new Converter() {
        @Override
        public Object fromBody(TypedInput body, Type type) throws ConversionException {
            try {
                // Jackson reads the stream directly into the JavaType built from Retrofit's target
                // type; read or parse errors are wrapped in a ConversionException, which Retrofit
                // passes to the callback's failure path.
                return JacksonMapper.getMapper().readValue(body.in(), JacksonMapper.createType(type));
            } catch (IOException e) {
                throw new ConversionException(e);
            }
        }

        @Override
        public TypedOutput toBody(Object object) {
            // The JSON text is encoded as UTF-8, which matches the charset declared in the content
            // type.
            return new TypedByteArray("application/json; charset=UTF-8", JacksonMapper.toString(object).getBytes(StandardCharsets.UTF_8));
        }
    };

    public void init(String authority, String basePath) {
        restAdapter = new RestAdapter.Builder()
                .setEndpoint(String.format("https://%s%s", authority, basePath))
                .setConverter(JACKSON)
                .build();
        service = restAdapter.create(AlertsService.class);
    }

    public AlertsService getService() {
        return service;
    }

}
