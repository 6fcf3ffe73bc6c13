/*
 * Checked exception for connection failures that can carry a status code and a redirection URL,
 * with -1 as the status when none was given.
 */
package com.utils.common.net;

public final class ConnectionException extends Exception {
	private static final long	serialVersionUID	= 4658308128254827562L;
	/**
	 * Stays -1 unless the status-code constructor or the redirection constructor sets it.
	 */
	private int					mStatusCode			= -1;
	private String				mRedirectionUrl;

	public ConnectionException() {
		super();
	}

	public ConnectionException(final String message) {
		super(message);
	}

	public ConnectionException(final String message, final int statusCode) {
		super(message);
		mStatusCode = statusCode;
	}

	public ConnectionException(final String message, final String redirectionUrl) {
		super(message);
		mRedirectionUrl = redirectionUrl;
		// Any redirection is reported as 301, whatever status the server actually sent.
		mStatusCode = 301;
	}

	public ConnectionException(final String message, final Throwable cause) {
		super(message, cause);
	}

	public ConnectionException(final Throwable cause) {
		super(cause);
	}

	public String getRedirectionUrl() {
		return mRedirectionUrl;
	}

	public int getStatusCode() {
		return mStatusCode;
	}
}
