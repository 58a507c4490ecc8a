/*
 * Formats reflected types, parameter lists and thrown types into a StringBuffer under public
 * option flags. The type-name helpers choose short or full names, and the append helpers add
 * separators, brackets and keywords. Three shared presets fix common flag sets, each with its own
 * level number.
 */
package app.core;

import java.lang.reflect.Modifier;

public class MemberFormatter
{
  
   /*
    * Options
    */
   
   public boolean showParams = true;      // show parameter types
   
   public boolean simpleNames = true;     // show base name, not full name
   
   public boolean abbreviateTypes = false;
   
   public boolean showThrows = false;
   
   public boolean showModifiers = false;
   
   /*
    * Utility methods
    */
   
   public void appendThrows(StringBuffer b, Class[] thrown)
   {
      // Appends nothing unless throws are enabled and the list is non-empty; for example,
      // {IOException} with simple names gives " throws IOException".
      if (showThrows && thrown != null && thrown.length != 0)
      {
         b.append(" throws ");
         appendTypeList(b, thrown);
      }
   }  
   
   /**
    * A null array appends nothing. With params hidden, no parameters show as "()" and any number
    * of them show as "(..)", which hints at the arity.
    */
   public void appendParams(StringBuffer b, Class[] params)
   {
      if (params == null)
         return;
      if (showParams)
      {
         b.append("(");
         appendTypeList(b, params);
         b.append(")");
      }
      else
      {
         if (params.length == 0)
            b.append("()");
         else
            b.append("(..)");
      }
   }
   
   public void appendTypeList(StringBuffer b, Class[] list)
   {
      // Example: {int, String} with simple names gives "int, String".
      for(int i=0;i<list.length;i++)
      {
   if (i > 0)
      b.append(", ");
   b.append(typeName(list[i]));
      }
   }
   
   /**
    * A null class gives "ANONYMOUS". Arrays recurse on the component type's full name and add
    * "[]", so int[][] becomes "int[][]". Inner-class '$' becomes '.': "a.Outer$Inner" gives
    * "Outer.Inner" when simple.
    */
   public String typeName(Class c, String name, boolean simple)
   {
      if (c == null)
      {
         return "ANONYMOUS";
      }
      else if (c.isArray())
      {
         Class base = c.getComponentType();
         return typeName(base, base.getName(), simple) + "[]";
      }
      else if (simple)
      {
         return simpleName(name).replace('$', '.');
      }
      else
      {
         return name.replace('$', '.');
      }
   }
   
   public String typeName(Class c)
   {
      // Uses simpleNames, while the two-argument form uses abbreviateTypes, so the two flags
      // govern different call paths.
      return typeName(c, c.getName(), simpleNames);
   }
   
   public String typeName(Class c, String name)
   {
      return typeName(c, name, abbreviateTypes);
   }
   
   public String afterLastDash(String s)
   {
      int i = s.lastIndexOf('-');
      // Example: "a-b-c" gives "c"; a string with no dash is returned whole.
      return (i == -1) ? s : s.substring(i + 1);
   }
   
   public String simpleName(String s)
   {
      int i = s.lastIndexOf('.');
      return (i == -1) ? s : s.substring(i + 1);
   }      
   
   public String modifierPrefix(int mods)
   {
      if (!showModifiers)
        return "";
      // Modifier.toString gives text such as "public static". A trailing space is added only when
      // that text is non-empty, which avoids a stray leading space.
      String prefix = Modifier.toString(mods);
      if (prefix.length() == 0)
        return "";
      else
        return prefix + " ";
   }
   
   /*
    * Output levels
    */
   
   public int level;
   
   
   public static MemberFormatter SIMPLE_FORMAT;
   /**
    * SIMPLE_FORMAT hides parameters and turns on abbreviateTypes, so the two-argument typeName
    * also yields short names.
    */
   static
   {
      MemberFormatter f = new MemberFormatter();
      f.simpleNames = true;
      f.showParams = false;
      f.showThrows = false;
      f.showModifiers = false;
      f.abbreviateTypes = true;
      f.level = 0;
      SIMPLE_FORMAT = f;
   }
   
   public static MemberFormatter FULL_FORMAT;
   static
   {
      MemberFormatter f = new MemberFormatter();
      FULL_FORMAT = f;
      f.simpleNames = true;
      f.showParams = true;
      f.showThrows = false;
      f.showModifiers = false;
      f.abbreviateTypes = false;
      f.level = 1;
   }
   
   
   /**
    * MODIFIER_FORMAT is the only preset with full names and modifier prefixes; none of the three
    * presets shows throws.
    */
   public static MemberFormatter MODIFIER_FORMAT;
   static
   {
      MemberFormatter f = new MemberFormatter();
      f.simpleNames = false;
      f.showParams = true;
      f.showThrows = false;
      f.showModifiers = true;
      f.abbreviateTypes = false;
      f.level = 2;
      MODIFIER_FORMAT = f;
   }
}
