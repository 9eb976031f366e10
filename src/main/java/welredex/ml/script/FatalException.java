package welredex.ml.script;

//
// FatalException
//
// An error that ends the synchronization. It carries the message, the
// server's error code and the argument strings that go with that code.
//
public class FatalException extends RuntimeException {
	private int _error_code;
	private String[] _args;

	public FatalException(String message, int error_code, String[] args) {
		super(message);
		_error_code = error_code;
		_args = args;
	}

	public int getErrorCode() {
		return _error_code;
	}
}
