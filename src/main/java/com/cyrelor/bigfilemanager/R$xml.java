/*
 * Holds the int IDs of four XML resources, which platform calls resolve against the app's compiled
 * resource table.
 */
package com.cyrelor.bigfilemanager;

public final class R$xml {
  public static final int download_file_path = 2131886080;
  
  public static final int gdt_file_path = 2131886082;
  
  public static final int gdt_file_provider_paths = 2131886083;
  
  public static final int tt_file_provider_paths = 2131886087;
}
