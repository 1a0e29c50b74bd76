/*
 * Volley retry policy that raises the request timeout from the second retry on and rethrows the
 * error once the allowed number of retries is used up.
 */
package com.selmeria.api;

import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;

public class APIClientRetryPolicy implements RetryPolicy
{
	protected int _currentTimeoutMs = 0;
	protected int _currentRetryCount;
	protected final int _maxNumRetries;
	protected int _initialBackoff = 1000;
	protected float _backoffMultiplier = 2.0f;

	public APIClientRetryPolicy() {
		_maxNumRetries = 2;
	}
	public APIClientRetryPolicy(int currentTimeoutMs, int maxNumRetries, int initialBackoff, float backoffMultiplier) {
		_currentTimeoutMs = currentTimeoutMs;
		_maxNumRetries = maxNumRetries;
		_initialBackoff = initialBackoff;
		_backoffMultiplier = backoffMultiplier;
	}

	@Override
	public int getCurrentTimeout() {
		return _currentTimeoutMs;
	}

	@Override
	public int getCurrentRetryCount() {
		return _currentRetryCount;
	}

	@Override
	public void retry(VolleyError error) throws VolleyError {
		maybeRetry(error);
	}

	/**
	 * With the defaults (0 ms, 2 retries, 1000 ms, 2.0): the first retry keeps 0 ms, the second
	 * uses 1000 ms, and the third call raises the count to 3, which exceeds 2, so the error is
	 * rethrown; a request thus gets at most three attempts.
	 */
	protected void maybeRetry(VolleyError error) throws VolleyError {
		switch (_currentRetryCount) {
			case 0:
				break;
			case 1:
				_currentTimeoutMs = _initialBackoff;
				break;
			default:
				_currentTimeoutMs = Math.round(_currentTimeoutMs * _backoffMultiplier);
				break;
		}
		_currentRetryCount++;
		if (!hasAttemptRemaining()) {
			throw error;
		}
	}

	protected boolean hasAttemptRemaining() {
		return _currentRetryCount <= _maxNumRetries;
	}
}
