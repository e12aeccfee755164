package app.recentfiles;

import java.util.Comparator;

import app.share.AppUtils;
import pdfreader.pdfviewer.free.officetool.data.R3DocxFileInfo;

/**
 * Orders file records by the sort type chosen at construction. Types 101, 102 and 12 put the
 * largest recent, favorite or modify value first. Type 11 puts the oldest modify date first. Type
 * 31 puts the smallest file first and type 32 the largest. Any other type compares names as
 * returned by AppUtils.toPinyin.
 */
public final class FileInfoComparator implements Comparator<R3DocxFileInfo> {
   public final int sortType;

   public FileInfoComparator(int sortType) {
      this.sortType = sortType;
   }

   /**
    * Arguments are swapped in the Long.compare calls for descending types. For example, with type
    * 101, recent values 5 and 9 give a positive result, so 9 sorts first.
    */
   public int compare(R3DocxFileInfo file1, R3DocxFileInfo file2) {
      if(this.sortType == 101) {
         return Long.compare(file2.getRecentData(), file1.getRecentData());
      } else if(this.sortType == 102) {
         return Long.compare(file2.getFavoriteData(), file1.getFavoriteData());
      } else if(this.sortType == 12) {
         return Long.compare(file2.getModifyDate(), file1.getModifyDate());
      } else if(this.sortType == 11) {
         return Long.compare(file1.getModifyDate(), file2.getModifyDate());
      } else if (this.sortType == 31) {
         return Long.compare(file1.getFileSize(), file2.getFileSize());
      } else if (this.sortType == 32) {
         return Long.compare(file2.getFileSize(), file1.getFileSize());
      } else {
         String name1 = AppUtils.toPinyin(file1.getFileName());
         String name2 = AppUtils.toPinyin(file2.getFileName());
         int len1 = name1.length();
         int len2 = name2.length();

         try {
            int minLen = Math.min(len1, len2);

            // Characters are compared position by position, ignoring case. Uppercase is compared
            // first, then lowercase of the uppercase forms. For example, with type 21, "Abc" and
            // "abd" match at 'A' and 'a', then 'c' minus 'd' gives -1, so "Abc" sorts first.
            for(int i = 0; i < minLen; ++i) {
               char name1Char = name1.charAt(i);
              char  name2Char = name2.charAt(i);
               if(name1Char != name2Char) {
                  char name1CharUpper = Character.toUpperCase(name1Char);
                  char name2CharUpper = Character.toUpperCase(name2Char);
                  if(name1CharUpper != name2CharUpper) {
                     name1Char = Character.toLowerCase(name1CharUpper);
                     name2Char = Character.toLowerCase(name2CharUpper);
                     if(name1Char != name2Char) {
                        return this.sortType == 21 ? name1Char - name2Char : name2Char - name1Char;
                     }
                  }
               }
            }
         } catch (Exception e) {
            e.printStackTrace();
         }

         // This is reached only when the shorter name is a case-insensitive prefix of the other.
         // Under type 21, "ab" against "abc" gives 2-3=-1, so the shorter name comes first. Type
         // 22 puts the longer name first, and other types fall back to the newest modify date.
         return this.sortType == 21 ? len1 - len2 : (this.sortType == 22 ? len2 - len1 : Long.compare(file2.getModifyDate(), file1.getModifyDate()));
      }
   }
   
}
