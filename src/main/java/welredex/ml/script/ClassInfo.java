package welredex.ml.script;

import java.io.ByteArrayOutputStream;
import java.io.PrintWriter;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

//
// ClassInfo
//
// This class stores descriptive information about the
// user-defined sync classes. This information includes
// the methods of the classes, and a reference to the
// user class loaded via Class.forName.
//
// Within this class, the user class will be referenced
// as a Java Class object. 
//
// The global class_cache static TreeMap stores each
// ClassInfo object which has been instantiated during
// the loading of the user's classes.
//
public class ClassInfo {
	//
	// The getInfoFor method creates a ClassInfo object
	// for the named class, inserts that object into
	// the class_cache, and returns it.
	//
	public static ClassInfo getInfoFor(String name) {
		// The whole lookup-or-load runs under the cache lock, so each name is loaded and wrapped
		// at most once. Loads of different names wait on each other, and so do user static
		// initializers. A null name is passed straight to TreeMap.get.
		ClassInfo result;
		synchronized(_class_cache) {
			result = (ClassInfo)_class_cache.get(name);
			if(result == null) {
				Class klass;
				try {
					// Class.forName runs the class's static initializers, so user code runs here,
					// inside the lock.
					klass = Class.forName(name);
				} catch (ClassNotFoundException e) {
					String[] args = {name};
					throw new FatalException("Class not found", -10127, args);
				} catch (ExceptionInInitializerError e) {
					Throwable t = e.getException();
					// The initializer's stack trace is turned into text so it can go into the
					// error arguments with the name and the exception.
					ByteArrayOutputStream bout = new ByteArrayOutputStream();
					PrintWriter pw = new PrintWriter(bout);
					t.printStackTrace(pw);
					pw.flush();
					
					String[] args = new String[3];
					args[0] = name; args[1] = t.toString(); args[2] = bout.toString();
					throw new FatalException("user exception while initializing statics in user class", -10149, args);
				} catch (LinkageError e) {
					String[] args = {name,e.getMessage()};
					throw new FatalException(e.getMessage(), -10150, args);
				}
				result = new ClassInfo(name, klass);
				// Nothing ever removes entries, so a loaded class stays cached for the life of the
				// JVM.
				_class_cache.put(name, result);
			}
		} // synchronized(_class_cache) block
		return result;
	}
	

	//
	// Constructor for an unique ClassInfo object -- this
	// function should not be called twice for the same
	// name!
	//
	private ClassInfo(String name, Class klass) {
		_name = name;
		_handle = klass;
		
		_p_methods = new TreeMap();

		// getMethods includes inherited public methods. Object's three wait overloads, for
		// example, leave "wait" marked as not unique.
		List meths = Arrays.asList(_handle.getMethods());
		for (Iterator i = meths.iterator(); i.hasNext();) {
			Method m = (Method)i.next();
			if(!Modifier.isPublic(m.getModifiers()))
				continue;
			String mname = m.getName();
			MethodInfo mi = (MethodInfo)_p_methods.get(mname);
			if( mi != null)
				mi.foundSameName();
			else
				_p_methods.put(mname, new MethodInfo(m));
		}
		
		if(_p_methods.size() == 0) {
			String[] args = {_name};
			throw new FatalException("No public methods in class", -10151, args);
		}
	}

	/**
	 * Overloaded names are rejected only when a caller asks for them. A class may overload methods
	 * that scripts never call by name.
	 */
	public MethodInfo getPublicMethod(String mname) {
		MethodInfo r = (MethodInfo)_p_methods.get(mname);
		if (r == null) {
			String[] args = {mname, _name};
			throw new FatalException("Method not in class ", -10128, args);
		}
		else if (!r.hasUniqueName()) {
			String[] args = {mname, _name};
			throw new FatalException("Two methods with same name", -10152, args);
		} else
			return r;
	}
	
	/**
	 * Picks a public constructor whose parameter count equals args.length and whose every
	 * parameter type accepts the runtime class of the matching argument. Arguments must not be
	 * null, since getClass is called on each one. Primitive parameters never match boxed
	 * arguments. Returns null when nothing fits.
	 */
	private Constructor getCallableCons(Object[] args) {
		Constructor[] cons = _handle.getConstructors();
		Constructor bestyet=null;
		
		for (int i=0; i<cons.length; ++i) {
			Class[] consparms = cons[i].getParameterTypes();
			
			if (consparms.length == args.length) {
				boolean fits = true;
				for (int j=0; j < consparms.length; ++j) {
					if (!consparms[j].isAssignableFrom(args[j].getClass()))
						fits = false;
				}
				if (fits) {
					// A later fit replaces the current best once every one of the best's parameter
					// types is the same as, or a supertype of, the later one's type at the same
					// position.
					if (bestyet != null) {
						// Prefer the constructor with more specific parameter types
						Class[] bestparms = bestyet.getParameterTypes();
						boolean morespecific = true;
						for (int j=0; j < bestparms.length; ++j)
							if (!bestparms[j].isAssignableFrom(consparms[j]))
								morespecific = false;
						if (morespecific)
							bestyet = cons[i];
					} else
						bestyet = cons[i];
				}
			}
		}
		return bestyet;
	}
	
	public Object alloc(Object arg) throws Throwable {
		Object args[] = {arg};
		return alloc(args);
	}
					
	public Object alloc(Object[] args) throws Throwable {
		Object result = null;
		Object[] UseArgs = null;
		
		Constructor fnd = getCallableCons(args);
		if (fnd != null) {
			UseArgs = args;
		} else {
			UseArgs = new Object[0];
			try {
				fnd = _handle.getConstructor();
			} catch (NoSuchMethodException e) {
				String[] xarg = {_name};
				throw new FatalException("No Suitable constructor in class ", -10153, xarg );
			}
		}
		
		try {
			result = fnd.newInstance(UseArgs);
		} catch (InvocationTargetException e) {
			Throwable ee = e.getTargetException();
			// ScriptExecutionException from user code is rethrown as it is. Anything else is
			// wrapped with its stack trace.
			if ((ee instanceof ScriptExecutionException) ) {
				throw ee;
			} else {
				ByteArrayOutputStream bout = new ByteArrayOutputStream();
				PrintWriter pw = new PrintWriter(bout);
				ee.printStackTrace(pw);
				pw.flush();
					
				String[] xargs = new String[3];
				xargs[0] = _name; xargs[1] = ee.toString(); xargs[2] = bout.toString();
				throw new FatalException("user exception while constructing class ", -10154, xargs);
			}
		} catch (Exception e) {
			String[] xargs = new String[2];
			xargs[0] = _name; xargs[1] = e.toString();
			throw new FatalException("exception while constructing class ", -10155, xargs);
			
		}
		return result;
	}


	public String getName() {
		return _name;
	}
	//
	// The global _class_cache maps class names (Strings)
	// to ClassInfo objects.
	//
	private static Map _class_cache = new TreeMap();

	private String _name;
	private Class _handle;
	private Map _p_methods;
}
