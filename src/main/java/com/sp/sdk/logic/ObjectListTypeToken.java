/*
 * Gson TypeToken subclass that captures List<Object> so the generic type survives erasure.
 */
package com.sp.sdk.logic;

import com.google.gson.reflect.TypeToken;

import java.util.List;

class ObjectListTypeToken extends TypeToken<List<Object>> {
	final AdConfigCallback outer;
	ObjectListTypeToken(AdConfigCallback o){outer=o;}
}
