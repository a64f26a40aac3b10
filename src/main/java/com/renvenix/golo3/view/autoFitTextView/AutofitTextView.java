package com.renvenix.golo3.view.autoFitTextView;

// SKELETON
public class AutofitTextView {
}
