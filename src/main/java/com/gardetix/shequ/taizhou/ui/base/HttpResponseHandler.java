/*
 * Callback base for network requests: subclasses must supply onSuccess for single-object results,
 * while array results and failure handling are optional. On a failure, startSuccess runs and then
 * pageChange runs, and both do nothing unless overridden.
 */
package com.gardetix.shequ.taizhou.ui.base;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 *网络访问后返回，HttpResponseHandler
 */
public abstract class  HttpResponseHandler{
	/**
	 * 访问成功后数据已OK情况返回,针对Model,如Memer,Order等
	 */
	public abstract void onSuccess(JSONObject model,String errorMsg);
	/**
	 * 访问成功后数据已OK情况返回,针对对象数组
	 */
	public  void onSuccessArray(JSONArray model,String errorMsg){};
	/**
	 * 网络访问失败,超时等
	 */
	public void onFailure(){//网络错误（超时、连接不上等）
		// A subclass that overrides onFailure without calling super skips both hooks.
		startSuccess();
		pageChange();
	}
	/**子类根据需要判断是否重写*/
	public void startSuccess(){}
	/**
	 * 访问网络失败后，可设置页面的view切换状态
	 */
	public void pageChange(){}
}
