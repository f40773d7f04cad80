/*
 * Tests for Mdh. They parse main's printed profile and key bytes and check that getKeys builds
 * triplets of prime, primitive root and power. They also compare PrimitiveRootSearch against known
 * smallest roots and check that calculateKey gives both parties the same key.
 */
package mdh;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.math.BigInteger;
import java.util.Arrays;

import mdh.mrs.PrimitiveRootSearch;

import org.json.JSONObject;
import org.junit.Test;

public class MdhTest {

    @Test
    public void mainPrintsProfileAndItsKey() throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        PrintStream old = System.out;
        // Output is captured in UTF-8, and the finally block restores the old stream so later
        // tests print normally.
        System.setOut(new PrintStream(out, true, "UTF-8"));
        try {
            Mdh.main(new String[0]);
        } finally {
            System.setOut(old);
        }
        String[] lines = out.toString("UTF-8").split("\\R");
        // Expected output is the encrypted JSON line, the A, B and C lists, then one key byte per
        // entry.
        assertEquals(4 + ABK.length, lines.length);
        JSONObject enc = new JSONObject(lines[0]);
        for (int i = 0; i < 3; i++) {
            assertEquals(lines[1 + i], ABKTest.decrypt(enc.getString("ABC".substring(i, i + 1)), ABKTest.MAIN_KEY));
        }
        // Rebuilds the key with exponent 43 from the printed B and C lists and expects main to
        // have printed the same bytes.
        byte[] key = Mdh.calculateKey(BigInteger.valueOf(43), lines[2], lines[3]);
        for (int i = 0; i < ABK.length; i++) {
            assertEquals("" + key[i], lines[4 + i]);
        }
    }

    @Test
    public void getKeysMakesValidTriplets() throws Exception {
        BigInteger x = BigInteger.valueOf(29);
        ABK abk = Mdh.getKeys(x);
        // Strips the brackets and splits on commas to get one number per entry.
        String[] a = abk.getAString().replaceAll("[\\[\\]]", "").split(",");
        String[] b = abk.getBString().replaceAll("[\\[\\]]", "").split(",");
        String[] c = abk.getCString().replaceAll("[\\[\\]]", "").split(",");
        for (int i = 0; i < ABK.length; i++) {
            BigInteger p = new BigInteger(b[i]), g = new BigInteger(a[i]);
            assertTrue(p.isProbablePrime(50) && p.intValue() >= 11 && p.intValue() <= 110);
            assertFalse(Arrays.asList(13, 19, 37, 73, 97, 109).contains(p.intValue()));
            // No power below p-1 may equal 1, so g has order p-1 and is a primitive root.
            for (int k = 1; k < p.intValue() - 1; k++) {
                assertNotEquals(BigInteger.ONE, g.modPow(BigInteger.valueOf(k), p));
            }
            // The residue is below p, at most 110, so byteValue keeps it positive and unchanged.
            assertEquals("" + g.modPow(x, p).byteValue(), c[i]);
        }
    }

    @Test
    public void searchFindsSmallestRoot() {
        // For p=7, the factors of 6 are 2 and 3; 2^3 mod 7 is 1, so 2 is rejected; 3^2 mod 7 is 2
        // and 3^3 mod 7 is 6, so the result is 3.
        int[][] known = {{7, 3}, {23, 5}, {41, 6}, {13, 2}};
        for (int[] pr : known) {
            assertEquals(BigInteger.valueOf(pr[1]), PrimitiveRootSearch.primitiveRootSearch(BigInteger.valueOf(pr[0])));
        }
    }

    @Test
    public void keyAgreesForTwoPasscodes() throws Exception {
        int[] primes = {23, 11, 17, 29, 31, 41, 43, 47, 53, 59, 61, 67, 71, 79, 83, 89};
        BigInteger a = BigInteger.valueOf(5);
        String b = "", c6 = "", c15 = "";
        for (int p : primes) {
            b += "," + p;
            // The list used with passcode 6 holds the other side's value 5^15, so both sides reach
            // 5^90 mod p.
            c6 += "," + a.modPow(BigInteger.valueOf(15), BigInteger.valueOf(p));
            c15 += "," + a.modPow(BigInteger.valueOf(6), BigInteger.valueOf(p));
        }
        b = "[" + b.substring(1) + "]";
        byte[] k6 = Mdh.calculateKey(BigInteger.valueOf(6), b, "[" + c6.substring(1) + "]");
        byte[] k15 = Mdh.calculateKey(BigInteger.valueOf(15), b, "[" + c15.substring(1) + "]");
        // For p=23, 5 has order 22 and 90 mod 22 is 2, so the first byte is 5^2 mod 23 = 2.
        assertEquals(2, k6[0]);
        assertArrayEquals(k6, k15);
    }
}
