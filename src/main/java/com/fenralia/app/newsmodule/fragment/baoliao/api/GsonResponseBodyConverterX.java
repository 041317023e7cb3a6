/*
 * Converts Retrofit response bodies by reading each one fully as UTF-8 text and logging it. When
 * the Gson adapter is reflection-based, the text is parsed with fastjson; otherwise, or when the
 * fastjson attempt throws, the Gson adapter parses it. Holding the text as a string is what lets
 * the Gson fallback re-read it after a failed fastjson parse.
 */
package com.fenralia.app.newsmodule.fragment.baoliao.api;

import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.internal.ObjectConstructor;
import com.google.gson.internal.bind.ReflectiveTypeAdapterFactory;
import com.google.gson.stream.JsonReader;
import com.fenralia.app.assembly.util.Reflect;

import java.io.IOException;
import java.io.StringReader;

import okhttp3.ResponseBody;

import okio.Okio;

import retrofit2.Converter;

public class GsonResponseBodyConverterX<T> implements Converter<ResponseBody, T> {
    private final Gson gson;
    /**
     * Adapter chosen for the target type; it drives both the fallback parse and the decision to
     * try the fastjson path.
     */
    private final TypeAdapter<T> adapter;

    GsonResponseBodyConverterX(Gson gson, TypeAdapter<T> adapter) {
        this.gson = gson;
        this.adapter = adapter;
    }

    @Override
    public T convert(ResponseBody value) throws IOException {
        String response;
        try {
            response = Okio.buffer(value.source()).readUtf8();

            Log.w("AppFac",""+response);//全局提取服务器返回信息

            if( adapter instanceof ReflectiveTypeAdapterFactory.Adapter) {
                try {
                    // 通过Gson适配器内部的构造器得到目标类型，再交给fastjson解析
                    // Reads Gson's private "constructor" field by reflection, so a Gson version
                    // that renames it lands in the catch and falls back to Gson.
                    ObjectConstructor<?> constructor = Reflect.on(adapter).get("constructor");
                    // The throwaway instance serves only to learn the concrete class to hand to
                    // fastjson; Gson adapters for collections or primitives are not reflective and
                    // skip this branch.
                    Object instance = constructor.construct();

                    Class<?> clazz = instance.getClass();
                    Object parsed = JSON.parseObject(response, clazz);
                    return (T) parsed;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            JsonReader jsonReader = gson.newJsonReader(new StringReader(response));
            return adapter.read(jsonReader);
        } finally {
            // Closes the body on every path, including when either parser throws.
            value.close();
        }
    }
}
