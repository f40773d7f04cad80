package mdh.mrs;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.List;

public class PrimitiveRootSearch {

    /*
    primitiveRootSearch returns the smallest primitive root modulo the prime p:
    the least g with g^((p-1)/q) mod p not 1 for each prime q dividing p-1
     */

    public static BigInteger primitiveRootSearch(BigInteger p){
        // For p=41, phi=40 gives the factors 2 and 5. Then 6 is the first g with neither 6^20 nor
        // 6^8 equal to 1 mod 41.
        BigInteger phi=p.subtract(BigInteger.ONE);
        List<BigInteger> factors=new ArrayList<>();
        BigInteger n=phi;
        // Dividing n down as each factor is found shortens the bound q*q<=n. Any n above 1 left at
        // the end is a prime larger than every q tried.
        for(BigInteger q=BigInteger.TWO;q.multiply(q).compareTo(n)<=0;q=q.add(BigInteger.ONE)){
            if(n.mod(q).signum()==0){
                factors.add(q);
                while(n.mod(q).signum()==0) n=n.divide(q);
            }
        }
        if(n.compareTo(BigInteger.ONE)>0) factors.add(n);

        // 1 is a root only for p=2, where p-1 has no prime factor
        for(BigInteger g=BigInteger.ONE;;g=g.add(BigInteger.ONE)){
            boolean root=true;
            for(BigInteger q:factors){
                if(g.modPow(phi.divide(q),p).equals(BigInteger.ONE)) root=false;
            }
            if(root) return g;
        }
    }
}
