package welredex.ml.script;

import java.util.Properties;

//
// ServerContext
//
// The server's side of a connection context. The server hands it in.
//
public interface ServerContext {
	public Properties getPropertiesByVersion(String version);
}
