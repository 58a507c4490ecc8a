/*
 * Supplies random integers from fixed sets and ranges, mostly through Math.random, with a shared
 * Random for the megabyte range.
 */
package app.core;

import java.util.Random;

public class RandomUtils {

    public static Random random = new Random();

    public static int randomValue30To39() {
        int[] a = {30,31,32,33,34,35,36,37,38,39};
        int index = (int) (Math.random() * a.length);
        return a[index];
    }

    public static int randomValue6To10() {
        int[] a = {10,6,7,8,9};
        int index = (int) (Math.random() * a.length);
        return a[index];
    }

    public static int randomValue3To5() {
        int[] a = {3,4,5};
        int index = (int) (Math.random() * a.length);
        return a[index];
    }

    public static long randomValue6MbTo10Mb() {
        // Yields 6291457 to 10485760 inclusive: 6 MiB plus 0 to 4194303 plus one.
        return 6*1024*1024 + random.nextInt(4*1024*1024) + 1;
    }

    public static long randomDelayMs() {
        return 3200 + new Random().nextInt(3000) + 1;
    }


    /**
     * 产生min - max的随机数
     */
    public static int randomInRange(int min,int max){
        // Both bounds are inclusive: for min 3 and max 5 the product lies in [0, 3), so truncation
        // gives 3, 4 or 5.
        return (int) (min + Math.random() * (max - min + 1));
    }
}
