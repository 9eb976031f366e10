package welredex.ml.script;

import java.util.Properties;

//
// StubServerContext
//
// A stand-in for the synchronization server's own ServerContext, which the
// server hands in and which can't be had here. It gives the properties of a
// version out of a Properties whose keys are "version.name".
//
public class StubServerContext implements ServerContext {
	private Properties _all;

	public StubServerContext(Properties all) {
		_all = all;
	}

	public Properties getPropertiesByVersion(String version) {
		Properties props = new Properties();
		String prefix = version + ".";
		for (String key : _all.stringPropertyNames()) {
			if (key.startsWith(prefix))
				props.setProperty(key.substring(prefix.length()), _all.getProperty(key));
		}
		return props;
	}
}
