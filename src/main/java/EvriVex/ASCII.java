/*
 * Decodes each byte value 0 through 253 as one Cp850 byte and prints it beside its number. It then
 * lists every charset the JVM reports, followed by the byte length of "abc" encoded in Cp500.
 */
package EvriVex;

public class ASCII {
    // Prints the Cp850 character for each byte value, then the available charsets
    public static void main(String[] args)
    {
    	// Declared outside the try, so a failed decode prints the string from the previous pass,
    	// or null on the first pass.
    	String s = null;
        for (int i = 0; i < 254; i++) {
        	try {
        		byte[] codes = { (byte)i };
        		s = new String(codes, "Cp850");
            } catch (java.io.UnsupportedEncodingException ex) {
                System.out.println("error");
            }
        	System.out.println("i = "+i+":"+s);
        }
        ASCII.availableCharsets();
    }
   	public static void availableCharsets() {
   		java.util.SortedMap s = java.nio.charset.Charset.availableCharsets();
   		java.util.Collection c = s.values();
   		Object[] a = c.toArray();
   		for (int i=0;i<a.length;i++)
   		{
   			System.out.println("i="+i+" a="+a[i]);
   		}
   		String ss = "abc";
   		byte[] b = null;
   		try {
   			b = ss.getBytes("Cp500");
   		} catch (java.io.UnsupportedEncodingException ex) {
   			;
   		}
   		System.out.println("Cp500="+b.length);

   	}

}
