/*
 * Models a store read from Firebase: a Meta record, a list of Catalog objects and optional
 * ReferralDetails. SnapshotParser.parse builds a Store from a DataSnapshot, taking only the meta,
 * catalogs and referralDetails children. init must run afterwards with the parent path: it sets
 * the store's path, passes it to meta, sets a default language, drops null catalogs and catalogs
 * with id -1, puts the rest through CatalogOrderComparator and inits each one with the store path.
 * The lookups and totalItems then read the resulting catalog list.
 */
package com.valritor.android.models;

import androidx.annotation.Keep;

import com.valritor.android.common.firebase.FirebaseModel;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.Exclude;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

@Keep
public final class Store extends FirebaseModel {
    /**
     * Exposed as Store.Companion; it parses snapshots and holds no state.
     */
    public static final SnapshotParser Companion = new SnapshotParser(null);
    private List<Catalog> catalogs = new ArrayList();
    private Meta meta = new Meta();
    private ReferralDetails referralDetails;

    @Exclude
    public final int catalogIdx(Catalog catalog) {
        Intrinsics.checkNotNullParameter(catalog, "catalog");
        int i = 0;
        for (Catalog candidate : getCatalogs()) {
            if (candidate.getId() == catalog.getId()) {
                return i;
            }
            i++;
        }
        return -1;
    }

    /**
     * Returns the first catalog whose id equals i, or null when none does.
     */
    public final Catalog fetchCatalogFromId(int i) {
        Catalog catalog;
        Iterator<Catalog> it = getCatalogs().iterator();
        while (true) {
            if (it.hasNext()) {
                catalog = it.next();
                if (catalog.getId() == i) {
                    break;
                }
            } else {
                catalog = null;
                break;
            }
        }
        return catalog;
    }

    /**
     * Matches on the catalog's idx field rather than its place in the list; catalogs whose idx is
     * null never match.
     */
    public final Catalog fetchCatalogFromIdx(int i) {
        Catalog catalog;
        Iterator<Catalog> it = this.catalogs.iterator();
        while (true) {
            if (it.hasNext()) {
                catalog = it.next();
                Integer idx = catalog.getIdx();
                if (idx != null && idx.intValue() == i) {
                    break;
                }
            } else {
                catalog = null;
                break;
            }
        }
        return catalog;
    }

    public final List<Catalog> getCatalogs() {
        return this.catalogs;
    }

    public final Meta getMeta() {
        return this.meta;
    }

    public final ReferralDetails getReferralDetails() {
        return this.referralDetails;
    }

    @Exclude
    public final void init(String parentPath) {
        Intrinsics.checkNotNullParameter(parentPath, "parentPath");
        // With a parent path of users/7 and a meta id of abc the store path becomes
        // users/7/store/abc.
        setPath(parentPath + "/store/" + this.meta.getId());
        Meta meta = this.meta;
        String path = getPath();
        Intrinsics.checkNotNull(path);
        meta.init(path);
        // A blank language is replaced by E; other values are kept.
        if (Intrinsics.areEqual(this.meta.getLanguage(), "")) {
            this.meta.setLanguage("E");
        }
        Collection arrayList = new ArrayList();
        for (Catalog catalog : this.catalogs) {
            // Entries that are null or whose id is -1 are left out before ordering and init.
            if (catalog != null && catalog.getId() != -1) {
                arrayList.add(catalog);
            }
        }
        // The filtered catalogs go through CollectionsKt.sortedWith with a CatalogOrderComparator and then CollectionsKt.toMutableList, and
        // the result replaces the catalogs field (mutable: new catalogs are appended to it).
        List<Catalog> sortedCatalogs = CollectionsKt.toMutableList(CollectionsKt.sortedWith((List) arrayList, new CatalogOrderComparator()));
        this.catalogs = sortedCatalogs;
        // Each kept catalog gets the store's path, so init has to run after that path is set
        // above.
        for (Catalog catalog : sortedCatalogs) {
            String path2 = getPath();
            Intrinsics.checkNotNull(path2);
            catalog.init(path2);
        }
    }

    public final void setCatalogs(List<Catalog> catalogs) {
        Intrinsics.checkNotNullParameter(catalogs, "<set-?>");
        this.catalogs = catalogs;
    }

    public final void setMeta(Meta meta) {
        Intrinsics.checkNotNullParameter(meta, "<set-?>");
        this.meta = meta;
    }

    public final void setReferralDetails(ReferralDetails referralDetails) {
        this.referralDetails = referralDetails;
    }

    /**
     * Adds up getItems().size() over all catalogs; an empty catalog list gives 0.
     */
    @Exclude
    public final int totalItems() {
        Iterator<Catalog> it = getCatalogs().iterator();
        int i = 0;
        while (it.hasNext()) {
            i += it.next().getItems().size();
        }
        return i;
    }

    @Exclude
    public final String url() {
        return this.meta.url();
    }

    public static final class SnapshotParser {
        private SnapshotParser() {
        }

        public SnapshotParser(DefaultConstructorMarker marker) {
            this();
        }

        /**
         * Children are handled in snapshot order; keys other than meta, catalogs and
         * referralDetails are skipped, and a missing key leaves the Store's default for that
         * field.
         */
        public final Store parse(DataSnapshot snapshot) {
            Intrinsics.checkNotNullParameter(snapshot, "snapshot");
            Store store = new Store();
            try {
                Iterable<DataSnapshot> children = snapshot.getChildren();
                Intrinsics.checkNotNullExpressionValue(children, "snapshot.children");
                for (DataSnapshot child : children) {
                    Intrinsics.checkNotNullExpressionValue(child, "it");
                    if (Intrinsics.areEqual(child.getKey(), "meta")) {
                        Meta meta = Meta.Companion.fromSnapshot(child);
                        // A null result from Meta.Companion.fromSnapshot keeps the default Meta.
                        if (meta != null) {
                            store.setMeta(meta);
                        }
                    } else if (Intrinsics.areEqual(child.getKey(), "catalogs")) {
                        Iterable<DataSnapshot> catalogSnapshots = child.getChildren();
                        Intrinsics.checkNotNullExpressionValue(catalogSnapshots, "it.children");
                        Collection arrayList = new ArrayList();
                        // Catalogs that the parser returns as null are left out, so the list can
                        // be shorter than the snapshot's children.
                        for (DataSnapshot catalogSnapshot : catalogSnapshots) {
                            Catalog.Companion parser = Catalog.Companion;
                            Intrinsics.checkNotNullExpressionValue(catalogSnapshot, "catalog");
                            Catalog catalog = parser.fromSnapshot(catalogSnapshot);
                            if (catalog != null) {
                                arrayList.add(catalog);
                            }
                        }
                        store.setCatalogs(CollectionsKt.toList(arrayList));
                    } else if (Intrinsics.areEqual(child.getKey(), "referralDetails")) {
                        ReferralDetails details = ReferralDetails.Companion.fromSnapshot(child);
                        if (details != null) {
                            store.setReferralDetails(details);
                        }
                    }
                }
                return store;
            } catch (Exception unused) {
                return null;
            }
        }
    }
}
