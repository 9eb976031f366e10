package welredex.ml.script;

import java.lang.reflect.Method;

//
// MethodInfo
//
// A public method of a user class, as ClassInfo found it. The server
// invokes the Method; a name found more than once is not unique.
//
public class MethodInfo {
	private Method _method;
	private boolean _unique_name;

	public MethodInfo(Method m) {
		_method = m;
		_unique_name = true;
	}

	public void foundSameName() {
		_unique_name = false;
	}

	public boolean hasUniqueName() {
		return _unique_name;
	}

	public Method getMethod() {
		return _method;
	}
}
