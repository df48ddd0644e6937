// Small replacement for Firebase Instance ID (its token comes from Google's servers, which can't
// be had here): issues this app instance's token, random, made on the first call.
package com.google.firebase.iid;

import java.util.UUID;

public class FirebaseInstanceId {
	private static FirebaseInstanceId instance;
	private String token;

	public static synchronized FirebaseInstanceId getInstance() {
		if (instance == null)
			instance = new FirebaseInstanceId();
		return instance;
	}

	/**
	 * Never null here, unlike Firebase's getToken(), which can return null before a token is
	 * fetched.
	 */
	public synchronized String getToken() {
		if (token == null)
			token = UUID.randomUUID().toString();
		return token;
	}
}
