package nn.pp.rc;

/**
 * Source of the console's launch parameters (host, port, user, hotkeys ...).
 */
public interface ParameterReader
{
	void parameterError(String s) throws Exception;

	String getRemoteHost() throws Exception;

	String readParameter(String reqName, boolean required) throws Exception;

	String[] readArrayParameter(String basename) throws Exception;
}
