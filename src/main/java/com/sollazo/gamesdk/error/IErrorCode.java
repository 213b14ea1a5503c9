/*
 * Contract for errors that expose a numeric code and a description.
 */
package com.sollazo.gamesdk.error;

public interface IErrorCode {
	/**
	 * 获取错误代码
	 */
	int getCode();

	/**
	 * 获取错误描述
	 */
	String getMessage();
}
