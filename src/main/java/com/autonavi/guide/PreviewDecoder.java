/*
 * Decodes a binary route-guidance package from a stream into paths whose entries point at a shared
 * table of segments, each segment carrying shape points, traffic totals and lane geometry. decode
 * reads an 8-byte package header, then an optional preview block parsed by readPreview, then
 * detail blocks parsed by readDetail until the 24-bit package length is used up. readPreview
 * builds the segment table and the path arrays and stores them in the fields. readDetail needs
 * those fields, so detail blocks apply only after a preview has succeeded, in the same decode call
 * or an earlier one. All multi-byte values are little-endian and text is UTF-16LE.
 */
package com.autonavi.guide;

import java.io.IOException;
import java.io.InputStream;

/**
 * 简单的Path解码器。
 */
public final class PreviewDecoder {

  /**
   * Set only after a preview block decodes and passes its length check, and null before that.
   * reset clears it when a new preview begins, and readDetail resolves its path index against this
   * array.
   */
  Path2[]   paths    = null;
  /**
   * Shared segment table: several SegmentInfo entries, even from different paths, may reference
   * the same Segment, so data readDetail stores on a Segment is seen through all of them.
   */
  Segment[] segments = null;
  /**
   * Replaced at the start of each decode call; readPreview writes the title into it, and each
   * decoded path keeps a reference to it.
   */
  Header    header   = null;
    
  // 包头解码方法
  private int readPreview(InputStream input) throws DecodeException,
                                            IOException {
    // Reads one preview block: a 2-byte length that counts itself, then a body read whole into
    // temp and walked with the cursor p. It returns the block length including the prefix, so
    // decode can add it to its running package total.
    if (input == null) {
      throw new NullPointerException("Input stream can not be null.");
    }
    byte[] temp = new byte[2];

    // PREVIEW头为16bit字节表示的数据长度
    if (readFully(input, temp) != temp.length) {
      throw new DecodeException("Failed to read the length of preview data.");
    }

    // For the bytes 0x10 0x01 this gives 0x0110 = 272, so 270 body bytes follow.
    int lengthAll = (temp[0] & 0xFF) + ((temp[1] & 0xFF) << 8);

    // The length must cover at least one body byte beyond the 2-byte prefix; otherwise the body
    // array below would be empty or have a negative size.
    if (lengthAll <= temp.length) {
      throw new DecodeException("Illegal length of preview data.");
    }

    temp = new byte[lengthAll - temp.length];

    // 读取数据体
    if (readFully(input, temp) != temp.length) {
      throw new DecodeException("Failed to read preview data.");
    }

    int p = 0;
    int numPath = -1;
    int numTitle = 0;
    int numSegment = 0;
    int numName = 0;
    int i;

    // Path 的数目
    numPath = (temp[p++] & 0xFF);
    // One unsigned byte, so at most 255 paths.
    if (numPath == 0) {
      throw new DecodeException(
          "Illegal preview data which has no path included.");
    }

    // 预览属性标记
    int attribute = (temp[p++] & 0xFF);

    // 预处理标题
    if ((attribute & 0x04) != 0) {
      // With attribute bit 0x04, 32 bytes come before the title length and are skipped without
      // being stored.
      p += 32;
      numTitle = (temp[p++] & 0xFF);

      if (numTitle > 0) {
        try {
          // The title length counts UTF-16 code units, so it takes twice as many bytes. It is
          // written into the Header that decode creates, which must therefore exist before this
          // call.
          this.header.title = new String(temp, p, numTitle * 2, "UTF-16LE");
          p += numTitle * 2;
        } catch (Exception ex) {
          throw new DecodeException(ex.getMessage());
        }
      }
    }

    // 共享的名称数目
    numName = (temp[p] & 0xFF) + ((temp[p + 1] & 0xFF) << 8);
    p += 2;

    // The name pool holds numName code units; nameTemp remembers where it starts so segment
    // records can take names from it by index, while p skips over it.
    int nameTemp = p;
    p += numName * 2;

    // 共享的段属性数目
    numSegment = (temp[p] & 0xFF) + ((temp[p + 1] & 0xFF) << 8);
    p += 2;

    if (numSegment == 0) {
      throw new DecodeException(
          "Illegal preview data which has no segment included.");
    }

    Segment[] segments = new Segment[numSegment];
    SegmentInfo[] firstSegment = null;

    // 预处理 Segment
    for (i = 0; i < numSegment; ++i) {
      Segment segment = new Segment();
      segments[i] = segment;

      // Wx
      int wx = (temp[p] & 0xFF) + ((temp[p + 1] & 0xFF) << 8);
      p += 2;
      // A set top bit means the low 15 bits are in units of 32, so 0x8003 becomes 3 << 5 = 96.
      // Without the bit the value is used as is, up to 0x7FFF.
      if ((wx & 0x8000) != 0) {
        wx &= 0x7FFF;
        wx <<= 5;
      }
      segment.x = wx;

      // Wy
      int wy = (temp[p] & 0xFF) + ((temp[p + 1] & 0xFF) << 8);
      p += 2;
      if ((wy & 0x8000) != 0) {
        wy &= 0x7FFF;
        wy <<= 5;
      }
      segment.y = wy;

      // Name Length
      int nameLength = (temp[p++] & 0xFF);
      // Index and length are both in code units: index 3 with length 4 reads the bytes from
      // nameTemp + 6 to nameTemp + 13.
      if (nameLength > 0) {

        // Name Index
        int nameIndex = (temp[p] & 0xFF) + ((temp[p + 1] & 0xFF) << 8);
        p += 2;

        if (nameIndex >= numName) {
          throw new DecodeException("Invalid name index");
        }

        try {
          segment.name = new String(temp, nameTemp + nameIndex * 2,
              nameLength * 2, "UTF-16LE");
        } catch (Exception ex) {
          throw new DecodeException(ex.getMessage());
        }
      }

      // 预处理形状
      int sx = (temp[p] & 0xFF) + ((temp[p + 1] & 0xFF) << 8)
          + ((temp[p + 2] & 0xFF) << 16) + ((temp[p + 3] & 0xFF) << 24);
      // sx above and sy below are signed 32-bit start coordinates; shifting the fourth byte by 24
      // puts its top bit into the int's sign.
      p += 4;

      int sy = (temp[p] & 0xFF) + ((temp[p + 1] & 0xFF) << 8)
          + ((temp[p + 2] & 0xFF) << 16) + ((temp[p + 3] & 0xFF) << 24);
      p += 4;

      if ((attribute & 0x01) != 0) {
        int count = (temp[p] & 0xFF) + ((temp[p + 1] & 0xFF) << 8);
        p += 2;
        // The top 3 bits give a left shift applied to every delta, and the low 13 bits give the
        // number of delta points. For example, 0x2003 means shift 1 and 3 points, so coords holds
        // 4 pairs, with the start pair in slots 0 and 1.
        int shift = (count >> 13);
        count &= 0x1FFF;

        segment.coords = new int[2 * (count + 1)];

        int dx;
        int dy;
        int px = sx;
        int py = sy;

        for (int s = 0; s < count; ++s) {
          dx = (temp[p] & 0xFF) + ((temp[p + 1] & 0xFF) << 8);
          p += 2;
          // Each delta is a signed 16-bit step added to the previous point, so the points
          // accumulate; a raw 0xFFFE with shift 1 moves px by -4.
          px += ((short) (dx)) << shift;

          dy = (temp[p] & 0xFF) + ((temp[p + 1] & 0xFF) << 8);
          p += 2;
          py += ((short) (dy)) << shift;

          segment.coords[(s << 1) + 2] = px;
          segment.coords[(s << 1) + 3] = py;
        }
      } else {
        // Without shape points, coords still holds the start pair, which readDetail later uses as
        // the origin of the lane shape.
        segment.coords = new int[2];
      }
      
      // Written after the branches because the array is only allocated inside them.
      segment.coords[0] = sx;
      segment.coords[1] = sy;

      // With attribute bit 0x02 each segment record carries TMC data. A zero count byte means one
      // merged 16-bit total; otherwise a shared scale byte is followed by count compact records.
      if ((attribute & 0x02) != 0) {
        int count = (temp[p++] & 0xFF);

        if (count < 0) {
          throw new DecodeException("Illegal count of TMC records");
        }
        
        // 合并形式
        if (count == 0) {
          // TMC
          int tmc = (temp[p] & 0xFF) + ((temp[p + 1] & 0xFF) << 8);
          p += 2;
          // Stored values are in units of 10, so a raw 25 gives 250.
          segment.tmcTotal = tmc * 10;
        } else {
          // endIndex is each record's byte times this scale: a scale byte of 3 and a record byte
          // of 4 give 30 * 4 = 120.
          int scale = 10 * (temp[p] & 0xFF);
          p++;

          RouteCounts[] routeCounts = new RouteCounts[count];

          for (int r = 0; r < count; ++r) {
            // Wx
            int swx = (temp[p] & 0xFF) + ((temp[p + 1] & 0xFF) << 8);
            p += 2;

            // Wy
            int swy = (temp[p++] & 0xFF);

            // TMC
            int stmc = 10 * (temp[p++] & 0xFF);

            RouteCounts route_counts = new RouteCounts();
            routeCounts[r] = route_counts;
            
            route_counts.startIndex = swx;
            route_counts.endIndex = swy * scale;
            route_counts.length = stmc;

            // The segment's total is the sum of its records' lengths.
            segment.tmcTotal += stmc;
          }
          
          segment.routeCounts = routeCounts;
        }
      }
    }

    // Path records come after all segment records, so every segment id they use can be checked
    // against numSegment.
    Path2[] paths = new Path2[numPath];

    // 预处理 Path
    int itemp = 0;

    for (i = 0; i < numPath; ++i) {
      Path2 path = new Path2();
      path.header = this.header;
      paths[i] = path;

      // kind
      itemp = (temp[p++] & 0xFF);
      // One byte packs kind in bits 0-3, priority in bits 4-6 and flag in bit 7; 0xA5 gives kind
      // 5, priority 2 and flag true.
      path.kind = itemp & 0x0F;

      // priority
      path.priority = (itemp & 0x70) >> 4;

      // flag
      path.flag = (itemp & 0x80) != 0;

      // count
      int count = (temp[p] & 0xFF) + ((temp[p + 1] & 0xFF) << 8);
      p += 2;

      // joint
      int joint = (temp[p] & 0xFF) + ((temp[p + 1] & 0xFF) << 8);
      p += 2;

      int numTotal = 0;

      // The first path owns all its entries, and its joint is read but not used. Each later path
      // lists count entries of its own and then shares the first path's entries from joint onward.
      // A first path of 10 entries with count 3 and joint 6 gives 3 + 10 - 6 = 7 entries, the last
      // 4 being the first path's entries 6 to 9.
      if (i == 0) {
        numTotal = count;
      } else {
        // A joint equal to the first path's length is allowed and adds no shared entries.
        if (joint > firstSegment.length) {
          throw new DecodeException("Illegal joint index");
        }

        numTotal = count + firstSegment.length - joint;
      }

      SegmentInfo[] infos = new SegmentInfo[numTotal];
      path.infos = infos;

      // 当前是首Path
      if (i == 0) {
        // Kept so later paths can share its tail; this relies on the first path being decoded
        // first in this loop.
        firstSegment = infos;
      }

      for (int cnt = 0; cnt < count; ++cnt) {
        SegmentInfo info = new SegmentInfo();
        infos[cnt] = info;

        info.kind = temp[p++] & 0xFF;
        info.level = temp[p++] & 0xFF;

        int segmentId = (temp[p] & 0xFF) + ((temp[p + 1] & 0xFF) << 8);
        p += 2;

        if (segmentId >= numSegment) {
          throw new DecodeException("Failed get shared segment attribute.");
        }

        // The entry references the shared Segment rather than holding a copy.
        info.segment = segments[segmentId];
      }

      // 从首Path的段链表复制数据
      for (int cnt = count; cnt < numTotal; ++cnt) {
        // The same SegmentInfo objects sit in both paths, so detail data written through one path
        // shows in the other.
        infos[cnt] = firstSegment[joint + cnt - count];
      }
    }

    // 包长度包含记录长度的2个字节
    if (p + 2 != lengthAll) {
      throw new DecodeException(
          "Failed to decode preview data,length does not match");
    }
    // The check above demands that every body byte be consumed exactly. The fields are assigned
    // only after it passes, so a failed preview leaves them null, because decode resets them
    // before calling this method.
    this.segments = segments;
    this.paths = paths;

    return lengthAll;
  }

  // 包体的解码方法
  private int readDetail(InputStream input) throws DecodeException, IOException {
    // Reads one detail block that adds data to a single entry of an already decoded path:
    // position, names, lane geometry and raw extra bytes. Its length prefix is checked as in
    // readPreview and returned, so decode can sum blocks until it reaches the package length.
    if (input == null) {
      throw new NullPointerException("Input stream can not be null.");
    }

    if (this.paths == null) {
      throw new DecodeException(
          "Failed to decode detail info without preview info.");
    }

    byte[] temp = new byte[2];

    // DETAIL头为16bit字节表示的数据长度
    if (readFully(input, temp) != temp.length) {
      throw new DecodeException("Failed to read the length of detail data.");
    }

    int lengthAll = (temp[0] & 0xFF) + ((temp[1] & 0xFF) << 8);

    if (lengthAll <= 2) {
      throw new DecodeException("Illegal length of detail data.");
    }

    temp = new byte[lengthAll - 2];

    if (readFully(input, temp) != temp.length) {
      throw new DecodeException("Failed to read detail data.");
    }

    int p = 0;

    int itemp = 0;
    int length = 0;
    int count = 0;
    int i = 0;
    int j = 0;

    itemp = (temp[p] & 0xFF) + ((temp[p + 1] & 0xFF) << 8);
    p += 2;

    // The entry index comes before the path index in the stream. Both are checked before use, and
    // the entry index counts into the path's combined array of own and shared entries.
    int segment = itemp;
    int path = (temp[p++] & 0xFF);
    
    if(path >= this.paths.length) {
      throw new DecodeException("Illegal path id.");
    }
    
    if (segment >= this.paths[path].infos.length) {
      throw new DecodeException("Illegal segment id.");
    }

    // 选路属性
    int attribute = (temp[p++] & 0xFF);
    
    // Optional fields follow in the fixed order 0x08, 0x20, 0x40, 0x04, 0x10, not in bit order.
    // Since info may be shared with the first path, whatever is written here also shows there.
    SegmentInfo info = this.paths[path].infos[segment];

    if ((attribute & 0x08) != 0) {
      // 共享段实际点坐标
      info.x = (temp[p] & 0xFF) + ((temp[p + 1] & 0xFF) << 8);
      p += 2;

      info.y = (temp[p] & 0xFF) + ((temp[p + 1] & 0xFF) << 8);
      p += 2;
    }

    if ((attribute & 0x20) != 0) {
      // 当前段的名称（道路名称） 占用 (N + 1) * 2 个字节
      length = (temp[p++] & 0xFF);
      if (length > 0) {
        try {
          info.name = new String(temp, p, length * 2, "UTF-16LE");
        } catch (Exception ex) {
          throw new DecodeException(ex.getMessage());
        }
        p += length * 2;
      }
    }
    
    if ((attribute & 0x40) != 0) {
      // 当前段的名称 占用 (N + 1) * 2 个字节
      length = (temp[p++] & 0xFF);
      if (length > 0) {
        try {
          info.roadName = new String(temp, p, length * 2, "UTF-16LE");
        } catch (Exception ex) {
          throw new DecodeException(ex.getMessage());
        }
        p += length * 2;
      }
    }
    
    if ((attribute & 0x04) != 0) {
      // 车道扩展起点

      int index = 0;
      // With 0x02, the lane-name pool is preceded by its size in code units; without it the pool
      // is empty and index stays 0.
      if ((attribute & 0x02) != 0) {
        index = (temp[p] & 0xFF) + ((temp[p + 1] & 0xFF) << 8);
        p += 2;
      }

      // 车道扩展名称的起始位置
      int nameStart = p;
      // Lane names are addressed by code-unit index from nameStart, so the pool is skipped here
      // and read later by offset.
      p += index * 2;

      // 遍历车道扩展信息段
      count = (temp[p] & 0xFF) + ((temp[p + 1] & 0xFF) << 8);
      p += 2;

      // Lane data is attached to the Segment rather than the entry, so every entry referencing
      // this Segment sees the new extras, shape and lanes. A later block for the same Segment
      // replaces them.
      if (count > 0) {
        Segment wholeSegment = info.segment;

        if (wholeSegment == null) {
          throw new DecodeException(
              "Failed to get shared segment attribute");
        }

        ExtraInfo extra = null;
        ExtraInfo[] extras = new ExtraInfo[count];
        wholeSegment.extraInfos = extras;
        
        int nameIndex = 0;
        
        int laneCount = 0;
        // Starts at 1 because shape point 0 holds the segment's start point.
        int pointCount = 1;
        int info_attribute = 0;
        
        // In the first pass, s walks the same bytes the second pass will read. It decodes each
        // extra's 32-bit word but only skips lane fields, counting lanes and shape points so both
        // arrays can be sized before any point is written.
        int s = p;
        
        /**
         * 首次遍历，解析车道扩展信息并获取分配内存空间所必须的信息
         */
        for (i = 0; i < extras.length; ++i) {
          // 车道扩展信息
          extra = new ExtraInfo();
          extras[i] = extra;
          // Word layout: bits 0-3 code, 4-7 level, 8-9 type, bit 10 offset, bit 11 mask, 12-13
          // mode, 14-19 name length in code units, 20-31 name index.
          itemp = (temp[s++] & 0xFF) + ((temp[s++] & 0xFF) << 8)
              + ((temp[s++] & 0xFF) << 16) + ((temp[s++] & 0xFF) << 24);

          extra.code = itemp & 0x0F;
          extra.level = (itemp >> 4) & 0x0F;
          extra.type = (itemp >> 8) & 0x03;
          extra.offset = (itemp & (1 << 10)) != 0;
          extra.mask = (itemp & (1 << 11)) != 0;
          extra.mode = (itemp >> 12) & 0x03;

          length = (itemp >> 14) & 0x3F;
          nameIndex = (itemp >> 20) & 0xFFF;

          if (length > 0) {
            // Index 0xFFF makes the extra reuse the segment name decoded in the preview instead of
            // reading from the pool.
            if (nameIndex == 0xFFF) {
              extra.name = wholeSegment.name;
            } else {
              try {
                extra.name = new String(temp, nameStart + nameIndex * 2,
                    length * 2, "UTF-16LE");
              } catch (Exception ex) {
                throw new DecodeException(ex.getMessage());
              }
            }
          }
          
          // 车道子段数目
          int subCount = (temp[s++] & 0xFF);
          laneCount += subCount;
          
          for (j = 0; j < subCount; ++j) {
            // The sizes skipped here must match what the second pass reads: 4 bytes per base
            // coordinate, 1 length byte plus 2 bytes per title code unit, and 5 bytes for an
            // offset (two 16-bit values and a direction byte).
            info_attribute = (temp[s++] & 0xFF);
            
            if ((info_attribute & 0x01) != 0) {
              s += 4;
            }
            
            if ((info_attribute & 0x02) != 0) {
              s += 4;
            }
            
            if ((info_attribute & 0x04) != 0) {
              // Length
              length = (temp[s] & 0xFF);               
              s += length * 2 + 1;
            }
            
            if ((info_attribute & 0x10) != 0) {
              s += 5;
            }
            
            count = (temp[s] & 0xFF) + ((temp[s + 1] & 0xFF) << 8);
            s += 2;
            
            // The low 14 bits count points. Bit 0x4000 selects 1-byte deltas (2 bytes per point);
            // otherwise deltas are 16-bit (4 bytes per point).
            length = count & 0x3FFF;
            
            if ((count & 0x4000) != 0) {
              s += length * 2;
            } else {
              s += length * 4;
            }
            
            pointCount += length;
          }
        }
        
        Lane lane = null;
        // One shape array is shared by all lanes of the segment, and each lane marks its own range
        // inside it.
        int[] shape = new int[2 * pointCount];
        
        // Points are deltas chained from the segment start and never reset between lanes or
        // extras, so each lane continues from the last point of the one before.
        int wx = wholeSegment.coords[0];
        int wy = wholeSegment.coords[1];
        
        shape[0] = wx;
        shape[1] = wy;
        
        Lane[] lanes = new Lane[laneCount];
        // From here s counts shape points, not bytes; point 0 is the start, so the first decoded
        // point lands at point 1. p still sits at the first extra, because the first pass moved
        // only s.
        s = 1;
        int laneIndex = 0;

        itemp = 0;
        for (i = 0; i < extras.length; ++i) {
          // 车道扩展信息已在首次遍历中解析，跳过其4个字节
          extra = extras[i];
          // Skips the 4-byte word already decoded in the first pass.
          p += 4;

          // 车道子段数目
          count = (temp[p++] & 0xFF);

          for (j = 0; j < count; ++j) {
            lane = new Lane();
            lanes[laneIndex++] = lane;
            
            lane.extra = extra;

            // 车道子段信息包含的属性
            info_attribute = (temp[p++] & 0xFF);

            if ((info_attribute & 0x01) != 0) {
              // baseX
              lane.baseX = (temp[p] & 0xFF) + ((temp[p + 1] & 0xFF) << 8) + ((temp[p + 2] & 0xFF) << 16) + ((temp[p + 3] & 0xFF) << 24);
              p += 4;
            }

            if ((info_attribute & 0x02) != 0) {
              // baseY
              lane.baseY = (temp[p] & 0xFF) + ((temp[p + 1] & 0xFF) << 8) + ((temp[p + 2] & 0xFF) << 16) + ((temp[p + 3] & 0xFF) << 24);
              p += 4;
            }

            if ((info_attribute & 0x04) != 0) {
              // Title
              length = (temp[p++] & 0xFF);
              try {
                lane.text = new String(temp, p, length * 2, "UTF-16LE");
              } catch (Exception ex) {
                throw new DecodeException(ex.getMessage());
              }
              
              p += length * 2;
            }

            lane.active = (info_attribute & 0x08) != 0;

            if ((info_attribute & 0x10) != 0) {
              // The offsets are signed 16-bit values relative to the lane's start point; they are
              // made absolute below, once that point is known.
              lane.offset = new Offset();

              // offset x
              lane.offset.x =
                  (short) ((temp[p] & 0xFF) + ((temp[p + 1] & 0xFF) << 8));               
              p += 2;

              // offset y
              lane.offset.y =
                  (short) ((temp[p] & 0xFF) + ((temp[p + 1] & 0xFF) << 8));                        
              p += 2;

              // direction
              lane.offset.direction = temp[p++] & 0xFF;
            }
            
            lane.identity = (info_attribute & 0x20) != 0;
            lane.feature = (info_attribute & 0x40) != 0;
            
            // length
            itemp = (temp[p] & 0xFF) + ((temp[p + 1] & 0xFF) << 8);
            p += 2;

            // 车道子段长度
            length = itemp & 0x3FFF;
            
            lane.shape = shape;
            
            // With bit 0x8000 the lane starts at its own first new point; otherwise it starts one
            // point earlier, at the previous lane's last point or at the segment start. With s =
            // 5, startPoint is 10 or 8 as an index into shape; after 3 new points s is 8, and
            // endPoint is 16, exclusive.
            if ((itemp & 0x8000) != 0) {
              lane.startPoint = 2 * (s);
            } else {
              lane.startPoint = (s - 1) * 2;
            }

            // pointCount from the first pass sets the size of shape, so this stops writes beyond
            // it when the two passes disagree.
            if (s + length > pointCount) {
              throw new DecodeException("Illegal count of lane shape points.");
            }
            
            if ((itemp & 0x4000) != 0) {
              // 逐字节存储形式
              for (int tx = 0; tx < length; ++tx) {
                // Each byte is cast to a signed step, so 0xFF moves the coordinate by -1.
                wx += (byte) (temp[p++] & 0xFF);
                wy += (byte) (temp[p++] & 0xFF);

                shape[2 * (s)] = wx;
                shape[2 * (s) + 1] = wy;
                ++s;
              }
            } else {
              // 逐16位整数存储形式
              for (int tx = 0; tx < length; ++tx) {
                wx += (short) ((temp[p] & 0xFF) + ((temp[p + 1] & 0xFF) << 8));
                p += 2;

                wy += (short) ((temp[p] & 0xFF) + ((temp[p + 1] & 0xFF) << 8));
                p += 2;

                shape[2 * (s)] = wx;
                shape[2 * (s) + 1] = wy;
                ++s;
              }
            }

            lane.endPoint = 2 * (s);
            
            if ((info_attribute & 0x10) != 0) {
              // startPoint may refer to the previous lane's last point, so this reads either a
              // point decoded earlier or one decoded just now.
              if (lane.startPoint + 1 >= shape.length) {
                throw new DecodeException("Illegal lane start point.");
              }
              // A raw offset of -4 at a start point with x = 100 gives an absolute x of 96.
              lane.offset.x += shape[lane.startPoint];
              lane.offset.y += shape[lane.startPoint + 1];
            }
          }
        }
        
        wholeSegment.shape = shape;
        wholeSegment.lanes = lanes;
      }
    }

    // The raw bytes are copied into a new array of the given length; a length of zero leaves
    // info.data untouched.
    if ((attribute & 0x10) != 0) {
      length = (temp[p] & 0xFF) + ((temp[p + 1] & 0xFF) << 8);
      p += 2;

      if (length > 0) {
        info.data = new byte[length];
        System.arraycopy(temp, p, info.data, 0, length);
        p += length;
      }
    }

    // 包长度包含记录长度的2个字节
    if (p + 2 != lengthAll) {
      throw new DecodeException(
          "Failed to decode detail data,length does not match");
    }
    return lengthAll;
  }

  /**
   * 构造方法。
   */
  public PreviewDecoder() {
  }

  /**
   * Decodes one package into this decoder's state, and the results are read through getPaths.
   * Array index errors from reading past a block body are reported as a DecodeException without
   * details.
   */
  public final void decode(InputStream input) {
    try {
      if (input == null) {
        throw new NullPointerException("InputStream can not be null.");
      }
      
      int length = 0;
      int lengthAll = 0;
      
      byte[] header = new byte[8];
      int headerLength = header.length;

      // 读取包头
      int read = readFully(input, header);
      if (read != headerLength) {
        throw new DecodeException("Failed to read package header.");
      }

      // 包长度为24位
      lengthAll = (header[0] & 0xFF) + ((header[1] & 0xFF) << 8);
      // The package length is 24 bits from bytes 0 to 2, and it includes the 8 header bytes, since
      // length starts at headerLength below.
      lengthAll += ((header[2] & 0xFF) << 16);

      // 协议版本
      boolean support = false;
      // Byte 3 is the protocol version, and only 1 is accepted.
      switch (header[3]) {
      case 1:
        support = true;
        break;

      default:
        support = false;
        break;
      }

      if (!support) {
        throw new DecodeException("Unsupported protocol.");
      }

      length = headerLength;

      // 错误标记
      int reason = (header[4] & 0xFF);
      // A nonzero byte 4 aborts decoding, with that code in the message.
      if (reason != 0) {
        throw new DecodeException(
            "Failed to resolve any path with error code:"
                + reason);
      }

      // 路径ID
      int id = (header[5] & 0xFF) + ((header[6] & 0xFF) << 8);

      // 附加信息标记
      int extFlag = (header[7] & 0xFF);

      // Byte 7 flags: 0x01 preview present, 0x02 detail blocks present, 0x08 compressed body
      // (rejected), 0x10 the extended flag. The Header must exist before readPreview runs, because
      // it writes the title into it.
      this.header = new Header();
      this.header.id = id;
      this.header.extended = (extFlag & 0x10) != 0;

      // 包体压缩
      if ((extFlag & 0x08) != 0) {
        throw new DecodeException("Compression is not unsupported.");
      }

      // 解码PREVIEW
      if ((extFlag & 0x01) != 0) {
        
        // 清除之前的历史数据，准备重新解码
        if (this.paths != null) {
          // Previous results are dropped only when a new preview arrives; a package with only
          // detail blocks applies them to the paths already held.
          this.reset();
        }
        
        length += readPreview(input);
      }

      // 解码DETAIL
      if ((extFlag & 0x02) != 0) {
        // Each detail block returns its full length, so the loop ends exactly at lengthAll or past
        // it, and the check below rejects the latter.
        while (length < lengthAll) {
          length += readDetail(input);
        }
      }

      // With lengthAll 300, an 8-byte header, a 292-byte preview and no detail flag, the loop does
      // not run and the package passes.
      if (length != lengthAll) {
        throw new DecodeException(
            "Failed to decode,package length does not match.");
      }
    } catch (IndexOutOfBoundsException ex) {
      throw sneakyThrow(new DecodeException("Malformed package data."));
    } catch (Throwable ex) {
      // DecodeException and checked ones such as IOException escape decode() unchanged, even
      // though it declares no throws clause.
      throw sneakyThrow(ex);
    }
  }

  /**
   * Drops the decoded results so a failing preview cannot leave old paths behind; header is left
   * for decode to replace.
   */
  private void reset() {
    if (this.segments != null) {
      this.segments = null;
    }

    if (this.paths != null) {
      this.paths = null;
    }
  }
  
  /**
   * Returns the array the decoder holds, which is null until a preview block has decoded.
   */
  public final Path2[] getPaths() {
    return this.paths;
  }

  // 读满 buffer: 流可分多次交付数据, 读到满或流结束为止, 返回读到的字节数
  private static int readFully(InputStream input, byte[] buffer) throws IOException {
    // Stops when the buffer is full or read returns -1 or 0; callers compare the result with the
    // buffer length to detect a short stream.
    int read = 0;
    int n;
    while (read < buffer.length && (n = input.read(buffer, read, buffer.length - read)) > 0) {
      read += n;
    }
    return read;
  }

  // 不经声明地原样抛出受检异常
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    // The cast to T is erased, so the throwable is rethrown as its own type. The RuntimeException
    // return type lets callers write throw sneakyThrow(...) to end their control flow.
    throw (T) thrown;
  }
}
