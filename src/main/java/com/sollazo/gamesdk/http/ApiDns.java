package com.sollazo.gamesdk.http;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.List;

import okhttp3.Dns;

/**
 * 自定义dns解析: host names are looked up by the system.
 */
public class ApiDns implements Dns {
	@Override
	public List<InetAddress> lookup(String hostname) throws UnknownHostException {
		return Dns.SYSTEM.lookup(hostname);
	}
}
