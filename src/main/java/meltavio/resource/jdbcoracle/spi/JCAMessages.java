/*
 * Builds the text of adaptor messages. A static initializer loads one resource bundle into a
 * JCALocalMessages holder shared by every instance. getMessage looks up the text for a numeric
 * key, and formatMessage prefixes it with an adaptor tag naming the connector before filling in
 * arguments.
 */
package meltavio.resource.jdbcoracle.spi;

import java.text.MessageFormat;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

public class JCAMessages {
    private static String footprint = "$Revision:   3.2.10.0  $";

    private String connectorName;

    /**
     * Set once when the class loads and shared by all instances, whatever their connectorName.
     */
    private static JCALocalMessages localMessages;

    // class initialization
    static
    {
        // Bind local messages
        ResourceBundle r = ResourceBundle.getBundle("meltavio.resource.jdbcoracle.spi.JCALocal");
        localMessages = new JCALocalMessages();
        localMessages.setResourceBundle(r);
    }

    public JCAMessages(String connectorName) {
        this.connectorName = connectorName;
    }

    public String getMessage ( int messageKey, String[] ta )
    {
        String s;
        try
        {
            s = localMessages.getString(messageKey, ta);
        }
        catch ( MissingResourceException ex )
        {
            // With a missing key, ta is cleared as well, so formatMessage returns the fallback
            // text without running MessageFormat.
            s = "(Internal Error) Message not found.";
            ta = null;
        }
    
        s = formatMessage ( s, ta );
        return s;
    }
    
    
    protected String formatMessage ( String uInput, String[] ta )
    {
        // Prefix the message with the adaptor name and format it
        String s;
        if (this.connectorName == null)
            s = "[DataDirect][Common JDBC Resource Adaptor]";
        else
            s = "[DataDirect][" + this.connectorName + " Resource Adaptor]";
        s = s + uInput;
        
        // The prefix is part of the pattern, so quotes or braces in connectorName are read as
        // MessageFormat syntax too.
        if ( ta != null )
        {
            s = MessageFormat.format ( s, ta );
        }
        
        return s;
    }
}
