package com.valritor.android

/** The photo editors' name for TemplateViewModel. */
typealias EditorViewModel = TemplateViewModel
