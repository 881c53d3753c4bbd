package support.location.task;

import android.content.Context;

/**
 * Subclasses implement execute; the setters fill the protected fields that subclasses can use.
 */
public abstract class ProviderTask {
	protected String source;
	protected String target;

	protected String token;

	public abstract void execute(Context context);

	public void setSource(String source) {
		this.source = source;
	}

	public void setToken(String token) {
		this.token = token;
	}

	public void setTarget(String target) {
		this.target = target;
	}
}
