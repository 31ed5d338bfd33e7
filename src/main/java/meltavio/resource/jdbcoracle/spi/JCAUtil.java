/*
 * Static helpers for the connection factory layer. isEqual compares values that may be null, and
 * createConnectionFactoryReference builds a JNDI Reference for a connection factory.
 * getPasswordCredential picks the credential that a Subject holds for a given managed connection
 * factory.
 */
package meltavio.resource.jdbcoracle.spi;

import java.util.Iterator;
import java.util.Set;

import javax.naming.Reference;
import javax.naming.StringRefAddr;
import javax.resource.ResourceException;
import javax.resource.spi.security.PasswordCredential;
import javax.security.auth.Subject;

public class JCAUtil {
    private static String footprint = "$Revision:   3.1.2.0  $";

    /**
     * Two nulls are equal, and null against a non-null value is unequal. Otherwise the result is
     * whatever a.equals(b) returns.
     */
    public static boolean isEqual(Object a, Object b) {
        if (a == null) {
            if (b == null) {
                // a null and b null
                return true;
            } else {
                // a null and b not null
                return false;
            }
        } else {
            // a not null, undetermined about b
            return a.equals(b);
        }
    }   

    public static Reference createConnectionFactoryReference(JCAManagedConnectionFactoryCommon mcf)
    {
        Reference ref = new Reference("meltavio.resource.jdbc.JCAConnectionFactory",
           "meltavio.resource.jdbcoracle.JCAConnectionFactoryObjectFactory", null);
        // The factory class name is built from the connector name, so for a connector named
        // "Oracle" the name is meltavio.resource.jdbcoracle.spi.OracleManagedConnectionFactory.
        String mcfClassName = "meltavio.resource.jdbcoracle.spi." + mcf.connectorName + 
           "ManagedConnectionFactory";
        ref.add(new StringRefAddr("managedConnectionFactoryClassName", mcfClassName));
        // The class name address is added first, so it is at index 0. Each address of the data
        // source reference is then copied in its own order, starting at index 1.
        Reference mcfRef = mcf.getDataSourceReference();
        int size = mcfRef.size();
        for (int i = 0; i < size; i++) {
            ref.add(mcfRef.get(i));
        }
        return ref;
    }

    public static PasswordCredential getPasswordCredential(Subject subject,
          JCAManagedConnectionFactoryCommon mcf) throws ResourceException
    {
        if(subject != null) {
            // Only PasswordCredential entries are scanned. The first one whose managed connection
            // factory equals mcf wins, in whatever order the Set iterates.
            Set pcSet = subject.getPrivateCredentials(PasswordCredential.class);
            if(!pcSet.isEmpty()) {
                for(Iterator i = pcSet.iterator(); i.hasNext();) {
                    PasswordCredential pc =  (PasswordCredential)i.next();
                    if(mcf.equals(pc.getManagedConnectionFactory())) { return pc; }
                }
            }
        }
        // Reached when subject is null, holds no password credentials, or none of them belongs to
        // mcf.
        return null;
    }   

}
