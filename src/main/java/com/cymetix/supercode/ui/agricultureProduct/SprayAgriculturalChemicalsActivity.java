/*
 * Screen that only runs the base Activity setup and sets no layout of its own.
 */
package com.cymetix.supercode.ui.agricultureProduct;

import android.app.Activity;
import android.os.Bundle;

public class SprayAgriculturalChemicalsActivity extends Activity {
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
  }
}
