/*
 * Holds static big-number helpers; divideRounded divides two BigIntegers to a whole number using a
 * caller-chosen rounding mode.
 */
package math;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.math.RoundingMode;

public abstract class BigIntMath
{
    static final BigInteger seed = new BigInteger("16a09e667f3bcc908b2fb1366ea957d3e3adec17512775099da2f590b0667322a", 16);
    private static final double LN_10 = Math.log(10.0D);
    private static final double LN_2 = Math.log(2.0D);
    
    public static BigInteger divideRounded(BigInteger numerator, BigInteger denominator, RoundingMode roundingMode) {
        // Scale 0 with the given mode: 7/2 gives 4 with HALF_UP and 3 with DOWN, while UNNECESSARY
        // throws ArithmeticException, as does a zero denominator.
        BigDecimal result = (new BigDecimal(numerator)).divide(new BigDecimal(denominator), 0, roundingMode);
        return result.toBigIntegerExact();
    }
}
