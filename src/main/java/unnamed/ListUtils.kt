/*
 * Splits a list into consecutive sublists of at most chunkSize elements, with the remainder in the
 * last one.
 */
package unnamed

class ListUtils {

  companion object{

    fun <T> chunked(list:List<T>,chunkSize:Int):List<List<T>>{
      val listSize = list.size
      // Ceiling division: size 10 with chunk 3 gives 4 chunks, the last holding one element.
      val chunksNumber = (listSize + chunkSize - 1) / chunkSize // 计算分块数目
      val nestedList = ArrayList<List<T>>(chunksNumber)

      for (i in 0 until  chunksNumber){
        val fromIndex = chunkSize * i
        val toIndex = (chunkSize * (i + 1)).let {
          if (it < listSize) it else listSize
        }
        nestedList.add(list.subList(fromIndex, toIndex))
      }
      return nestedList
    }
  }
}
