package unnamed;

/**
 * Callback for a string result: onSubmit on success, onError on failure.
 */
public interface TextCallback {
	void onSubmit(String value);

	void onError(String value);
}
