package com.valritor.android.options;

public enum ProductAction {
  BULK_EDIT, BULK_INFO_EDIT, SETTINGS, ADD_SINGLE, BULK_ADD, ADD_STOCK, REORDER, DELETE, SUBCATEGORIES, BULK_MOVE, BULK_DELETE, PREVIEW,
  // for h5
  EDIT
}
