/*
 * Small list helpers: printing a list, wrapping an array as a fixed-size view or as a separate
 * growable copy, and comparing two lists element by element.
 */
package vlad.games.vlibs.myui;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class MyArrays {

    public static String toString(List<?> list) {
        return String.valueOf(list);
    }

    /**
     * A view of the array: sorting the list reorders the array itself.
     */
    public static <T> List<T> asList(T[] array) {
        return Arrays.asList(array);
    }

    public static <T> ArrayList<T> asArrayList(T[] array) {
        // A copy: changes to the list do not reach the array, and the list can grow.
        return new ArrayList<>(Arrays.asList(array));
    }

    /**
     * True when both lists hold the same elements in the same order, compared by reference when
     * byReference is set and by equals otherwise.
     */
    public static boolean checkIdentity(List<?> list1, List<?> list2, boolean byReference) {
        if (list1.size() != list2.size())
            return false;
        for (int i = 0; i < list1.size(); i++) {
            Object a = list1.get(i), b = list2.get(i);
            // When compared by equals, a null element in list1 throws NullPointerException.
            if (byReference ? a != b : !a.equals(b))
                return false;
        }
        return true;
    }
}
