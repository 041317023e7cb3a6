/*
 * Builds one default Gson in create() and shares it with every converter it hands out. For each
 * reply type Retrofit asks about, it fetches that type's TypeAdapter from the shared Gson and
 * gives both to a GsonResponseBodyConverterX.
 */
package com.fenralia.app.newsmodule.fragment.baoliao.api;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.ResponseBody;

import retrofit2.Converter;
import retrofit2.Retrofit;

/**
 * Reads every reply through GsonResponseBodyConverterX; request parts and fields use Retrofit's
 * built-in converters.
 */
public class GsonConverterFactoryX extends Converter.Factory {
    private final Gson gson;

    public static GsonConverterFactoryX create() {
        return new GsonConverterFactoryX(new Gson());
    }

    private GsonConverterFactoryX(Gson gson) {
        this.gson = gson;
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        // This never returns null, so it claims every reply type, and a converter factory added
        // after it never sees a reply body.
        return new GsonResponseBodyConverterX<>(gson, gson.getAdapter(TypeToken.get(type)));
    }
}
