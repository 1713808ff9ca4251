package nn.pp.rc;

/**
 * The video settings window a console handler may share with its children; the RFB console has
 * none.
 */
public class VideoSettingsFrame extends java.awt.Frame
{
}
