package nn.pp.rc;

/**
 * The chat window a console handler may share with its children; the RFB console has none.
 */
public class ChatFrame extends java.awt.Frame
{
}
