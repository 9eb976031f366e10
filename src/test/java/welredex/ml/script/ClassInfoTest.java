/*
 * Checks ClassInfo against small nested classes, each built for one case. A lookup by name is
 * cached, and a public method is found by its name. A failed load or lookup comes out as a
 * FatalException with a code. When alloc fails, it throws either a FatalException or, for a
 * script's own error, the ScriptExecutionException unchanged.
 */
package welredex.ml.script;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

// Loading a script and making a script object through ClassInfo.
class ClassInfoTest {
	/**
	 * Has both a no-argument and a context constructor, so made_with shows which one alloc picked.
	 */
	public static class Script {
		public final Object made_with;
		public Script() { made_with = null; }
		public Script(DBConnectionContext ctx) { made_with = ctx; }
		public String upload() { return "uploaded"; }
		/**
		 * Two overloads share one name, so getPublicMethod("twice") fails with -10152.
		 */
		public void twice(int a) {}
		public void twice(String a) {}
	}

	public static class NoArgScript {
		public void download() {}
	}

	/**
	 * Has only a String constructor, so alloc finds neither a context nor a no-argument
	 * constructor and fails with -10153.
	 */
	public static class StringScript {
		public StringScript(String s) {}
	}

	public static class BadStatics {
		/**
		 * This static initializer throws NumberFormatException, so loading the class fails, and
		 * getInfoFor reports -10149.
		 */
		static int value = Integer.parseInt("not a number");
		public void run() {}
	}

	public static class ScriptError {
		public ScriptError(DBConnectionContext ctx) throws ScriptExecutionException {
			throw new ScriptExecutionException("script refused");
		}
	}

	public static class OtherError {
		public OtherError() { throw new IllegalStateException("broken"); }
	}

	static String name(Class<?> c) {
		return c.getName();
	}

	/**
	 * Runs r, requires a FatalException from it, and returns that exception's code.
	 */
	static int code(Runnable r) {
		return assertThrows(FatalException.class, r::run).getErrorCode();
	}

	static MLDBConnectionContext context() {
		return new MLDBConnectionContext(null, "jdbc:h2:mem:classinfo", "v1", "r1", 0, 0);
	}

	@Test
	void loadsAClassAndFindsItsMethod() throws Exception {
		ClassInfo info = ClassInfo.getInfoFor(name(Script.class));
		// The second lookup returns the same object, so ClassInfo keeps one instance per class
		// name.
		assertSame(info, ClassInfo.getInfoFor(name(Script.class)));
		MethodInfo upload = info.getPublicMethod("upload");
		assertEquals("uploaded", upload.getMethod().invoke(new Script()));
	}

	@Test
	void loadErrors() {
		assertEquals(-10127, code(() -> ClassInfo.getInfoFor("no.such.Script")));
		ClassInfo info = ClassInfo.getInfoFor(name(Script.class));
		assertEquals(-10128, code(() -> info.getPublicMethod("download")));
		assertEquals(-10152, code(() -> info.getPublicMethod("twice")));
		assertEquals(-10149, code(() -> ClassInfo.getInfoFor(name(BadStatics.class))));
	}

	@Test
	void allocPrefersTheContextConstructor() throws Throwable {
		MLDBConnectionContext ctx = context();
		Script s = (Script)ClassInfo.getInfoFor(name(Script.class)).alloc(ctx);
		assertSame(ctx, s.made_with);
		assertTrue(ClassInfo.getInfoFor(name(NoArgScript.class)).alloc(ctx) instanceof NoArgScript);
	}

	static Throwable allocFails(Class<?> c) {
		try {
			ClassInfo.getInfoFor(name(c)).alloc(context());
		} catch (Throwable t) {
			return t;
		}
		// fail throws, so this return never completes; it only gives the method a value of the
		// right type.
		return fail("alloc did not throw");
	}

	@Test
	void allocErrors() {
		Throwable t = allocFails(ScriptError.class);
		assertTrue(t instanceof ScriptExecutionException);
		assertEquals("script refused", t.getMessage());
		assertEquals(-10154, ((FatalException)allocFails(OtherError.class)).getErrorCode());
		assertEquals(-10153, ((FatalException)allocFails(StringScript.class)).getErrorCode());
	}
}
