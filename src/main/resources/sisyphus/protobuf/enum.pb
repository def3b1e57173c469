
∫
sisyphus/protobuf/enum.protosisyphus.protobuf google/protobuf/descriptor.proto:;
string!.google.protobuf.EnumValueOptions√À (	RstringB 
com.daldario.sisyphus.protobufbproto3