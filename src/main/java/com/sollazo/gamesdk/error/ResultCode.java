package com.sollazo.gamesdk.error;

/**
 * Codes the SDK itself gives. SUCCESS is the Code of a good server reply; the FAILED_ codes are
 * reported when a request fails before or outside the server's reply.
 */
public enum ResultCode implements IErrorCode {
	SUCCESS(200, "成功"),
	FAILED_100001(100001, "网络请求失败"),
	FAILED_100002(100002, "请求地址为空"),
	FAILED_100003(100003, "网络连接不可用");

	private final int code;
	private final String message;

	ResultCode(int code, String message) {
		this.code = code;
		this.message = message;
	}

	@Override
	public int getCode() {
		return code;
	}

	@Override
	public String getMessage() {
		return message;
	}
}
