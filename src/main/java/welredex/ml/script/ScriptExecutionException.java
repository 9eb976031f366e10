package welredex.ml.script;

//
// ScriptExecutionException
//
// A script's own error. ClassInfo.alloc passes it on to the server as it is.
//
public class ScriptExecutionException extends Exception {
	public ScriptExecutionException(String message) {
		super(message);
	}
}
