// Adapter: the minified name kotlin.s.m stands for kotlin.collections.CollectionsKt; each method hands on
// to the CollectionsKt function named beside it.
package kotlin.s;

import java.util.Collection;
import java.util.Comparator;
import java.util.List;
import java.util.Set;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.random.Random;

public final class m {
    private m() {
    }

    /** removeAll(MutableList, predicate) */
    public static <T> boolean A(List<T> list, Function1<? super T, Boolean> predicate) {
        return CollectionsKt.removeAll(list, predicate);
    }

    /** filterNotNull */
    public static <T> List<T> M(Iterable<? extends T> items) {
        return CollectionsKt.filterNotNull(items);
    }

    /** first(List) */
    public static <T> T P(List<? extends T> list) {
        return CollectionsKt.first(list);
    }

    /** firstOrNull(List) */
    public static <T> T Q(List<? extends T> list) {
        return CollectionsKt.firstOrNull(list);
    }

    /** intersect */
    public static <T> Set<T> T(Iterable<? extends T> items, Iterable<? extends T> other) {
        return CollectionsKt.intersect(items, other);
    }

    /** last(List) */
    public static <T> T Y(List<? extends T> list) {
        return CollectionsKt.last(list);
    }

    /** firstOrNull(Iterable) */
    public static <T> T Z(Iterable<? extends T> items) {
        return CollectionsKt.firstOrNull(items);
    }

    /** listOf(element) */
    public static <T> List<T> b(T element) {
        return CollectionsKt.listOf(element);
    }

    /** random(Collection, Random) */
    public static <T> T f0(Collection<? extends T> items, Random random) {
        return CollectionsKt.random(items, random);
    }

    /** emptyList */
    public static <T> List<T> g() {
        return CollectionsKt.emptyList();
    }

    /** reversed */
    public static <T> List<T> g0(Iterable<? extends T> items) {
        return CollectionsKt.reversed(items);
    }

    /** mutableListOf(vararg) */
    @SafeVarargs
    public static <T> List<T> i(T... elements) {
        return CollectionsKt.mutableListOf(elements);
    }

    /** listOf(vararg) */
    @SafeVarargs
    public static <T> List<T> k(T... elements) {
        return CollectionsKt.listOf(elements);
    }

    /** sortedWith */
    public static <T> List<T> k0(Iterable<? extends T> items, Comparator<? super T> comparator) {
        return CollectionsKt.sortedWith(items, comparator);
    }

    /** take */
    public static <T> List<T> l0(Iterable<? extends T> items, int n) {
        return CollectionsKt.take(items, n);
    }

    /** throwCountOverflow */
    public static void n() {
        CollectionsKt.throwCountOverflow();
    }

    /** throwIndexOverflow */
    public static void o() {
        CollectionsKt.throwIndexOverflow();
    }

    /** collectionSizeOrDefault */
    public static <T> int p(Iterable<? extends T> items, int defaultSize) {
        return CollectionsKt.collectionSizeOrDefault(items, defaultSize);
    }

    /** toMutableList(Collection) */
    public static <T> List<T> q0(Collection<? extends T> items) {
        return CollectionsKt.toMutableList(items);
    }

    /** toList */
    public static <T> List<T> s0(Iterable<? extends T> items) {
        return CollectionsKt.toList(items);
    }

    /** toSet */
    public static <T> Set<T> u0(Iterable<? extends T> items) {
        return CollectionsKt.toSet(items);
    }

    /** addAll(MutableCollection, Iterable) */
    public static <T> boolean w(Collection<? super T> collection, Iterable<? extends T> elements) {
        return CollectionsKt.addAll(collection, elements);
    }
}
